/*
 * Routes a click to one of four actions by kind, casting the stored object to the matching
 * activity or dialog. Kind 0 saves the image through checkAndRun, 1 goes back, 2 opens the store
 * page and any other kind confirms a result dialog.
 */
package unnamed

import android.view.View
import com.ixvera.openal.component.generator.PromptActivity
import com.ixvera.openal.component.moredetail.MoreDetailActivity
import com.ixvera.openal.component.setting.SettingActivity

class ActivityClickListener2(
    val activity: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val activity = this.activity as PromptActivity
                activity.checkAndRun(PromptActivity.SaveImageAction(activity))
            }
            1 -> {
                val activity = this.activity as MoreDetailActivity
                // This goes through the back dispatcher, so any registered back callbacks run
                // before the activity finishes.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val activity = this.activity as SettingActivity
                activity.launchPlayStore("https://play.google.com/store/apps/details?id=com.ixvera.bah.openal")
            }
            else -> {
                // For this kind the field named activity holds a ResultDialog, and a null
                // onConfirm turns the click into a no-op.
                val dialog = this.activity as ResultDialog
                dialog.onConfirm?.invoke()
            }
        }
    }
}
