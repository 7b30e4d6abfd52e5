/*
 * One click listener serves three screens. kind picks the action, and target must be of the
 * matching type. Kind 0 restarts prompt generation on a result screen, 1 opens the privacy policy
 * page, and 2 dismisses a purchase dialog. Any other kind does nothing, and a mismatched target
 * throws a ClassCastException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.ixvera.openal.component.setting.SettingActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ClickActionListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MoreResultActivity
                // Actions are disabled before the job starts. launch returns at once, so the view
                // changes below run right after the job is started, not after it finishes.
                activity.setActionsEnabled(false)
                val viewModel = activity.viewModel
                val prompt = activity.prompt
                viewModel.viewModelScope.launch { MoreResultPromptJob(viewModel, prompt, true).invoke() }
                val layoutTyping = activity.viewBinding.viewTyping.layoutTyping
                layoutTyping.setVisibility(View.VISIBLE)
                val scrollView = activity.viewBinding.scrollView
                scrollView.setVisibility(View.GONE)
                val tvContent = activity.viewBinding.tvContent
                // INVISIBLE keeps the text's layout space, while the scroll view is GONE and takes
                // none.
                tvContent.setVisibility(View.INVISIBLE)
            }
            1 -> {
                val activity = target as SettingActivity
                try {
                    // If no app can handle the VIEW intent, the exception is caught and dropped.
                    val intent = Intent("android.intent.action.VIEW")
                    val uri = Uri.parse("https://policy.example/privacy")
                    intent.setData(uri)
                    activity.startActivity(intent)
                } catch (ex: Throwable) {
                    // Failing to open the policy page is ignored.
                }
            }
            2 -> {
                val dialog = target as PurchaseDialog
                dialog.dismiss()
            }
        }
    }
}
