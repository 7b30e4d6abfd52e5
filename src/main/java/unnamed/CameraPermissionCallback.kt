/*
 * Starts the camera only when no permission from the required list came back denied, and shows a
 * denial message otherwise. Results for permissions outside that list are ignored.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.scan.CameraActivity

/** Handles the camera permission result. */
class CameraPermissionCallback(@JvmField val target: Any) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val cameraActivity = target as CameraActivity
        var granted = true
        // An empty result map leaves granted true, so the camera starts.
        for (entry in result.entries) {
            if (CameraActivity.REQUIRED_PERMISSIONS.contains(entry.key) && !entry.value) {
                granted = false
            }
        }
        if (!granted) {
            BaseActivity.showMessage(cameraActivity, "Permission request denied")
        } else {
            cameraActivity.startCamera()
        }
    }
}
