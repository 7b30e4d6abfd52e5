/*
 * Handles clicks for several screens through one listener; action picks how target is cast and
 * what runs. Whoever creates it must pair the number with a target of the matching type, or the
 * click fails with ClassCastException. The actions pass the shared image path to
 * PlayStoreLauncher, open a payment screen, or show an interstitial before an activity action.
 * Others rotate the crop by 90 degrees, dismiss a dialog and run its close callback, or set a
 * wallpaper. Any other number dismisses a confirm dialog.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.ixvera.openal.component.chatartv2.ShareArtActivity
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.bah.openal.databinding.CropPictureBinding
import com.ixvera.openal.component.generator.PromptActivity

class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as ShareArtActivity
                PlayStoreLauncher.launch(fragment, fragment.imagePath)
            }
            1 -> {
                val activity = target as HomeActivity
                val config = AppConfigHolder.chatConfig
                // Only a subscribeVersionEnable of exactly 1 picks PaymentActivity; any other
                // value opens PaymentActivityV2.
                val targetActivity = if (config.subscribeVersionEnable == 1) {
                    PaymentActivity::class.java
                } else {
                    PaymentActivityV2::class.java
                }

                val intent = Intent(activity, targetActivity)
                intent.putExtra("key_splash", false)
                activity.startActivity(intent)
            }
            2 -> {
                val fragment = target as ChatFragment
                val ctx = fragment.activity
                if (ctx != null) {
                    fragment.showInterstitialThen(ChatFragment.ActivityAction(ctx))
                }
            }
            3 -> {
                val fragment = target as CropPictureBinding
                fragment.cropView.rotateImage(90)
            }
            4 -> {
                val fragment = target as GenerateDialog
                // The dialog is dismissed before onClose runs, and a null onClose is skipped.
                fragment.dismiss()
                fragment.onClose?.invoke()
            }
            5 -> (target as PromptActivity).let {
                it.performAction(
                    PromptActivity.SetWallpaperAction(it)
                )
            }
            else -> (target as ConfirmDialog).dismiss()
        }
    }
}
