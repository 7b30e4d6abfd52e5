/*
 * Flips the camera activity's selector between the default back and front cameras, then calls
 * startCamera once the new selector is set.
 */
package unnamed

import android.view.View
import androidx.camera.core.CameraSelector
import com.ixvera.openal.component.scan.CameraActivity

/** The camera screen's switch button ([kind] 2): turns to the other camera. */
class SwitchCameraClickListener(private val activity: CameraActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any selector other than the default back camera leads to the back camera.
        activity.cameraSelector = if (activity.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        activity.startCamera()
    }
}
