/*
 * Routes a row click to one of two adapters by kind. Kind 0 hands a History to HistoryAdapter's
 * callback. Any other kind hands a Suggestion to SuggestionAdapter's callback and then marks that
 * suggestion as the selected one.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.openal.domain.layer.History
import com.ixvera.openal.domain.layer.Suggestion

class HistoryClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val payload: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as HistoryAdapter
                val history = payload as History
                // When no callback is set, the click is ignored.
                adapter.onItemClick?.invoke(history)
            }
            else -> {
                val adapter = owner as SuggestionAdapter
                val suggestion = payload as Suggestion
                adapter.onItemClick?.invoke(suggestion)
                // Move the selection to the clicked suggestion
                adapter.items
                    .firstOrNull { it.isSelected }
                    ?.isSelected = false
                // Only the first selected item is cleared. If the clicked suggestion was already
                // selected, it is cleared and then set again.
                suggestion.isSelected = true
                // Every row is rebound, because both the old and the new selected rows change how
                // they look.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
