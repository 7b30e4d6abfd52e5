package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixvera.openal.component.scan.CameraActivity
import com.ixvera.openal.component.scan.CropPictureActivity

/** A picture picked from the gallery goes to the crop screen, like a photo taken ([CaptureResultHandler]). */
class GalleryResultCallback(private val activity: CameraActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        // A cancelled pick, or one without a uri, does nothing.
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        val intent = Intent(activity, CropPictureActivity::class.java)
        // The uri is sent as a string, and the crop screen must parse it back.
        intent.putExtra("key_uri", uri.toString())
        activity.startActivity(intent)
    }
}
