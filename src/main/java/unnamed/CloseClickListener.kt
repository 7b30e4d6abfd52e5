package unnamed

import android.content.Intent
import android.view.View
import com.ixvera.openal.component.scan.CameraActivity

/** The camera screen's gallery button ([kind] 3): picks a picture instead of taking one. */
class CloseClickListener(private val activity: CameraActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.galleryLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
    }
}
