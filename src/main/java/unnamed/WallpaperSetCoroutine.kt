/*
 * Sets the bitmap in bitmapEvent as the system wallpaper and signals the outcome through one of
 * two view model values.
 */
package unnamed

import android.app.WallpaperManager
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.generator.PromptViewModel

class WallpaperSetCoroutine(private val viewModel: PromptViewModel) {
    suspend fun setWallpaper() {
        // runCatching turns any exception from getInstance or setBitmap into a failure, so the
        // error value is set instead of the exception propagating.
        val result = runCatching {
            WallpaperManager.getInstance(OpenALApplication.instance)
                .setBitmap(viewModel.bitmapEvent.value)
        }

        if (result.isSuccess) {
            viewModel.setWallpaperSuccess.value = Unit
        } else {
            viewModel.setWallpaperError.value = Unit
        }
    }
}
