/*
 * Loads the image at imageUri as a bitmap scaled down to fit within the view model's screen size,
 * then publishes it to croppedImage.
 */
package unnamed

import android.net.Uri
import android.util.Size
import com.ixvera.openal.component.scan.CropPictureViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropPictureLoader(
    private val viewModel: CropPictureViewModel,
    private val imageUri: String
) {
    suspend fun load() {
        // submit().get() blocks until Glide finishes, so the work is moved to Dispatchers.Default.
        val result = withContext(Dispatchers.Default) {
            kotlin.runCatching {
                val screenSize: Size = viewModel.screenSize
                Glide.with(viewModel.context)
                    .asBitmap()
                    .load(Uri.parse(imageUri))
                    .centerInside()
                    .override(screenSize.width, screenSize.height)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .submit()
                    .get()
            }
        }

        // Any failure is swallowed here, and croppedImage keeps its previous value.
        if (result.isSuccess) {
            viewModel.croppedImage.value = result.getOrNull()
        }
    }
}
