/*
 * Dialog click handler that clears one history entry by its id through the activity's view model,
 * whichever button was pressed.
 */
package unnamed

import android.content.DialogInterface
import com.ixvera.openal.component.history.HistoryActivity
import com.ixvera.openal.domain.layer.History

class HistoryDeleteClickListener(
    val activity: HistoryActivity,
    val history: History
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.viewModel.clearHistory(history.id)
    }
}
