package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BitmapCropSaver.CropResult

class BitmapProcessingCoroutine(private val request: BitmapCropSaver) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A cancelled scope returns without persisting any result.
            if (!scope.isActive) {
                return
            }

            // A uri takes precedence. A null uri or a null crop result falls back to bitmap.
            val cropped = request.uri?.let {
                BitmapUtils.cropFromUri(
                    request.cxt, it,
                    request.centerX,
                    request.centerY,
                    request.maxSize,
                    request.minSize,
                    request.rotationDegrees, request.flipHorizontally,
                    request.flipVertically,
                    request.resultWidth,
                    request.resultHeight, request.aspectRatioX, request.aspectRatioY
                )
            } ?: request.bitmap?.let {
                BitmapUtils.cropFromBitmap(
                    it,
                    request.centerX,
                    request.centerY,
                    request.rotationDegrees, request.flipHorizontally,
                    request.flipVertically,
                    request.aspectRatioX,
                    request.aspectRatioY
                )
            }
                ?: run {
                    // With neither source, an empty result with sampleSize 1 is persisted.
                    request.persistResult(CropResult(null, null, null, 1))
                    return
                }

            val bitmap = BitmapUtils.resize(
                cropped.bitmap,
                request.resultWidth,
                request.resultHeight,
                request.options
            )

            // The write runs on Default in a child of scope. The result is persisted only after
            // the write returns.
            scope.launch(Dispatchers.Default) {
                val uri = BitmapUtils.writeBitmap(
                    request.cxt,
                    bitmap,
                    request.saveUri,
                    request.compressFormat,
                    request.compressQuality
                )
                request.persistResult(
                    CropResult(
                        bitmap,
                        uri,
                        null,
                        cropped.sampleSize
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception from cropping or resizing is reported in the result with sampleSize 1.
            request.persistResult(
                CropResult(
                    null,
                    null,
                    e,
                    1
                )
            )
        }
    }

}
