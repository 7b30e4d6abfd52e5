package unnamed

import android.util.Log
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.ixvera.openal.component.scan.CameraActivity

/**
 * Once the camera provider is ready, shows the preview of the camera screen's chosen camera and binds its photo
 * capture ([kind] 4 is the camera screen's start).
 */
class CameraStartListener(
    private val kind: Int,
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val activity: CameraActivity
) : Runnable {
    override fun run() {
        try {
            // Meant to run once the provider future is ready, so get() returns at once.
            val provider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(activity.binding.previewView.surfaceProvider)
            // Earlier bindings are cleared first, so a new camera selection replaces the old
            // preview and capture instead of adding to them.
            provider.unbindAll()
            provider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture)
        } catch (e: Exception) {
            Log.e("CameraActivity", "Camera binding failed", e)
        }
    }
}
