package unnamed

import android.content.Intent
import com.ixvera.openal.component.scan.CameraActivity
import com.ixvera.openal.component.scan.CropPictureActivity
import java.util.Objects

class CaptureResultHandler(@JvmField val activity: CameraActivity) : PhotoCapture.SavedCallback {
    override fun onImageSaved(outputFileResults: PhotoCapture.OutputResults) {
        Objects.toString(outputFileResults.savedUri)
        outputFileResults.savedUri.toString()
        // The saved URI goes to the crop screen as a string under "key_uri".
        val uri = outputFileResults.savedUri.toString()
        val intent = Intent(activity, CropPictureActivity::class.java)
        intent.putExtra("key_uri", uri)
        activity.startActivity(intent)
    }

    override fun onError(exception: PhotoCaptureException) {
        // Errors are ignored; the camera screen stays open and no crop screen starts.
        exception.message
    }
}
