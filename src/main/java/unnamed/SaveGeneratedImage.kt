package unnamed

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.generator.PromptViewModel
import com.ixvera.openal.domain.usecase.InsertItemDownloadUseCase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the current generated image to a new PNG file, then announces, scans and records the
 * path; any failure during the write is reported through saveFail instead.
 */
suspend fun PromptViewModel.saveGeneratedImage() {
    val imagePath = ImageFileUtils.newImagePath()
    // File I/O runs on the IO dispatcher; runCatching turns any write exception into a failed
    // result rather than propagating it.
    val saveImageResult = withContext(Dispatchers.IO) {
        runCatching {
            val bitmap = bitmapEvent.value
            FileOutputStream(File(imagePath)).use {
                // With no bitmap, the file is still created empty and counted as a success.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
        }
    }
    if (saveImageResult.isSuccess) {
        imagePathSaved.value = imagePath
        // Lets the media store index the new file so it appears in galleries.
        MediaScannerConnection.scanFile(
            OpenALApplication.instance,
            arrayOf(imagePath),
            null,
            MediaScanCallback()
        )
        insertItemDownloadUseCase.execute(param = InsertItemDownloadUseCase.Param(path = imagePath))
    } else {
        saveFail.value = Unit
    }
}
