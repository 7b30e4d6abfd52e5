/*
 * Handles clicks for several screens, chosen by kind. Depending on the kind, it shares the current
 * image with a fixed target package, opens settings from home, opens history from the chat
 * fragment, or goes back from the crop screen; any other kind dismisses a dialog.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import com.ixvera.openal.component.chatartv2.ShareArtActivity
import com.ixvera.openal.component.history.HistoryActivity
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.scan.CropPictureActivity
import com.ixvera.openal.component.setting.SettingActivity

class ActionClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as ShareArtActivity
                val facebookPackage = "com.facebook.katana"
                // The image path is read from the activity at click time, so whatever image is
                // current gets shared.
                PlayStoreLauncher.shareImage(activity, activity.imagePath, facebookPackage)
                return
            }
            1 -> {
                val activity = target as HomeActivity
                val intent = Intent(activity, SettingActivity::class.java)
                activity.startActivity(intent)
                return
            }
            2 -> {
                val fragment = target as ChatFragment
                val context = fragment.context
                // If the fragment is not attached to a context, the click is ignored.
                if (context != null) {
                    context.startActivity(Intent(context, HistoryActivity::class.java))
                }
                return
            }
            3 -> {
                val activity: ComponentActivity = target as CropPictureActivity
                // Going through the back-pressed dispatcher lets any registered back callbacks
                // handle the press before the default behaviour.
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }
            else -> {
                val dialog = target as GenerateDialog
                dialog.dismiss()
                // The dialog is dismissed first, and then the cancel callback runs if one is set.
                dialog.onCancelClick?.invoke()
                return
            }
        }
    }
}
