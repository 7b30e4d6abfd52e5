package unnamed

import android.content.Intent
import android.view.View
import com.ixvera.openal.component.generator.FullScreenActivity
import com.ixvera.openal.component.scan.CameraActivity

/**
 * Close buttons; [kind] fixes the screen that [target] is: 0 the full-screen picture, 3 the camera screen, whose
 * gallery button picks a picture instead of taking one.
 */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other kind does nothing. The target must match its kind, or the cast throws.
        when (kind) {
            0 -> (target as FullScreenActivity).supportFinishAfterTransition()
            3 -> (target as CameraActivity).galleryLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
        }
    }
}
