/*
 * Contract that launches the camera to store a photo at a given Uri and reports only whether the
 * capture succeeded.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity

class ImageCaptureContract : IntentContract<Uri, Boolean>() {
    override fun createIntent(context: ComponentActivity, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun createSynchronousResult(
        context: ComponentActivity,
        input: Uri
    ): IntentContract.SynchronousResult<Boolean>? {
        return null
    }

    /**
     * Any code other than RESULT_OK, including cancellation, gives false, and the returned intent
     * is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode  == Activity.RESULT_OK
    }
}
