package unnamed

import android.view.View
import com.ixvera.openal.component.chatartv2.ShareArtActivity

/** Shares the picture of the share screen with WhatsApp. */
class WhatsappClickListener(private val activity: ShareArtActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The package name restricts the share to WhatsApp.
        PlayStoreLauncher.shareImage(activity, activity.imagePath, "com.whatsapp")
    }
}
