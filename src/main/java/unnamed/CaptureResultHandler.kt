/*
 * When a camera capture is saved, this opens the crop screen and passes the saved URI as a string
 * under "key_uri". A failed capture triggers nothing.
 */
package unnamed

import android.content.Intent
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.ixvera.openal.component.scan.CameraActivity
import com.ixvera.openal.component.scan.CropPictureActivity

class CaptureResultHandler(@JvmField val activity: CameraActivity) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // If savedUri is null, the extra holds the text "null".
        val uri = outputFileResults.savedUri.toString()
        val intent = Intent(activity, CropPictureActivity::class.java)
        intent.putExtra("key_uri", uri)
        activity.startActivity(intent)
    }

    override fun onError(exception: ImageCaptureException) {
    }
}
