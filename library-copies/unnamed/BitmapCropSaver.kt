/*
 * Holds every crop setting (source uri or bitmap, crop corner points, rotation, original size,
 * aspect ratio, requested size, flips, compression format and quality, output uri) as internal
 * values, and serves as a coroutine scope on the main dispatcher. The companion's persistResult
 * switches to the main thread and passes a Result's four values to the crop view. The view is held
 * only weakly, so once it is collected the result is dropped.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

class BitmapCropSaver(
    context: Context,
    cropImageViewReference: WeakReference<CropImageView>,
    uri: Uri?,
    bitmap: Bitmap?,
    cropPoints: FloatArray,
    degreesRotated: Int,
    orgWidth: Int,
    orgHeight: Int,
    fixAspectRatio: Boolean,
    aspectRatioX: Int,
    aspectRatioY: Int,
    reqWidth: Int,
    reqHeight: Int,
    flipHorizontally: Boolean,
    flipVertically: Boolean,
    options: CropImageView.j,
    saveCompressFormat: Bitmap.CompressFormat,
    saveCompressQuality: Int,
    outputUri: Uri?
) : CoroutineScope {

    /**
     * The parent job of every coroutine launched from this scope. Together with Dispatchers.Main
     * in coroutineContext, those coroutines run on the main thread and share this one job.
     */
    private var job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    internal val context: Context = context
    /**
     * Held weakly so this object does not keep the view alive. Only persistResult reads it.
     */
    private val cropImageViewReference: WeakReference<CropImageView> = cropImageViewReference
    internal val uri: Uri? = uri
    internal val bitmap: Bitmap? = bitmap
    internal val cropPoints: FloatArray = cropPoints
    internal val degreesRotated: Int = degreesRotated
    internal val orgWidth: Int = orgWidth
    internal val orgHeight: Int = orgHeight
    internal val fixAspectRatio: Boolean = fixAspectRatio
    internal val aspectRatioX: Int = aspectRatioX
    internal val aspectRatioY: Int = aspectRatioY
    internal val reqWidth: Int = reqWidth
    internal val reqHeight: Int = reqHeight
    internal val flipHorizontally: Boolean = flipHorizontally
    internal val flipVertically: Boolean = flipVertically
    internal val options: CropImageView.j = options
    internal val saveCompressFormat: Bitmap.CompressFormat = saveCompressFormat
    internal val saveCompressQuality: Int = saveCompressQuality
    internal val outputUri: Uri? = outputUri

    /**
     * Carries one crop outcome. The bitmap, uri and error may each be null, and all four values
     * are passed to the view unchanged.
     */
    data class Result(
        val bitmap: Bitmap?,
        val uri: Uri?,
        val error: Exception?,
        val sampleSize: Int
    )

    companion object {
        suspend fun persistResult(saver: BitmapCropSaver, result: Result) {

            // Switching to Main means the view call runs on the main thread even when the caller
            // is on a background dispatcher.
            withContext(Dispatchers.Main) {
                saver.run {
                    val cropImageView = cropImageViewReference.get()
                    // A cleared reference means the view was collected, and the result is silently
                    // discarded.
                    if (cropImageView != null) {
                        cropImageView.q(
                            result.bitmap,
                            result.uri,
                            result.error,
                            result.sampleSize
                        )
                    }
                }
            }
        }
    }
}
