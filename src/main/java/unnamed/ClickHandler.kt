/*
 * Click listener for list items: kind 0 passes the clicked history entry to the adapter's
 * onItemClick, and does nothing when that is null. Other kinds are ignored.
 */
package unnamed

import android.view.View
import com.ixvera.openal.domain.layer.History

/**
 * Kind 0 handles history item clicks.
 */
class ClickHandler(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as HistoryAdapter
                val history = extra as History
                val listener = adapter.onItemClick
                listener?.invoke(history)
            }
        }
    }
}
