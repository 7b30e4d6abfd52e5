package unnamed

import android.view.View
import com.ixvera.openal.component.generator.PromptActivity

/**
 * Click listener that picks its action by caseId; target must match the type that case casts it
 * to.
 */
class ClickDispatcher(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> (target as PromptActivity).let {
                it.performAction(
                    PromptActivity.Callback(it)
                )
            }
            else -> (target as ConfirmDialog).dismiss()
        }
    }
}
