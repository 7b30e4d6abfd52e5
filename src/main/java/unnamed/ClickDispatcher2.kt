/*
 * Handles a click on a captured target. Kind 0 resets the prompt screen to its loading state and
 * starts generation again, and any other kind dismisses a dialog.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.ixvera.openal.component.generator.PromptActivity

// Click listener; the kind selects the action taken on the captured target.
class ClickDispatcher2(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (kind) {
            0 -> {
                val d = target as PromptActivity
                // Shows the loading indicator and preview and hides the failure view and output
                // before generate(false) runs.
                d.viewBinding.llLoading.visibility = View.VISIBLE
                d.viewBinding.llFail.visibility = View.GONE
                d.viewBinding.ivPreview.visibility = View.VISIBLE
                d.viewBinding.ivOutput.visibility = View.GONE
                d.generate(false)
            }
            else -> {
                val d: Dialog = target as AppDialog
                d.dismiss()
            }
        }
    }
}
