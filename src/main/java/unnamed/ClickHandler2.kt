package unnamed

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.ixvera.openal.component.generator.FullScreenActivity
import com.ixvera.openal.component.generator.PromptActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.setting.SettingActivity

class ClickHandler2(
    val host: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each action expects a specific host type, and a host of the wrong type throws
        // ClassCastException.
        when (action) {
            0 -> {
                val activity = host as PromptActivity
                // A missing or failed result is sent as an empty path.
                val safePath = activity.viewModel.pathResult?.getOrNull() ?: ""
                val iv = activity.binding.ivArt
                // This shared-element name must match the one on the full-screen view for the
                // transition to animate.
                val opt = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, iv, "image_to_detail_transition"
                ).toBundle()

                ContextCompat.startActivity(
                    activity,
                    Intent(activity, FullScreenActivity::class.java).putExtra("key_path", safePath),
                    opt
                )
            }

            1 -> {
                val activity = host as PaymentActivity
                activity.onBackPressed()
            }

            2 -> {
                val activity = host as SettingActivity
                val shareLink = "https://play.google.com/store/apps/details?id=com.ixvera.bah.openal"
                activity.shareUrl(shareLink)
            }
            else -> {
                // Dialog click Camera
                val dialog = host as CameraOptionsDialog
                dialog.dismiss()
                dialog.onStartCamera.invoke()
            }
        }
    }
}
