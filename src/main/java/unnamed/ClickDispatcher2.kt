package unnamed

import android.app.Dialog
import com.ixvera.bah.openal.databinding.ActivityPromptBinding
import com.ixvera.openal.component.generator.PromptActivity

// Click listener; the kind selects the action taken on the captured target.
class ClickDispatcher2(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (kind) {
            0 -> {
                val d = target as PromptActivity
                (d.viewBinding as ActivityPromptBinding).llLoading.visibility = 0
                (d.viewBinding as ActivityPromptBinding).llFail.visibility = 8
                (d.viewBinding as ActivityPromptBinding).ivPreview.visibility = 0
                (d.viewBinding as ActivityPromptBinding).ivOutput.visibility = 8
                d.generate(false)
            }
            else -> {
                val d: Dialog = target as AppDialog
                d.dismiss()
            }
        }
    }
}
