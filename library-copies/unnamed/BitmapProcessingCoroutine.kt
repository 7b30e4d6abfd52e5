/*
 * Crops an image described by a BitmapCropSaver request, resizes the crop and writes it in a child
 * coroutine, then hands the outcome to BitmapCropSaver.persistResult. The request's uri is tried
 * first and its in-memory bitmap second. If neither yields a crop, a Result with no bitmap, uri or
 * exception and sample size 1 is persisted. Exceptions thrown while cropping, resizing or writing
 * are caught and persisted with sample size 1.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BitmapCropSaver.Result

class BitmapProcessingCoroutine(private val request: BitmapCropSaver) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A cancelled scope returns without persisting any Result, so the request gets no
            // outcome at all.
            if (!scope.isActive) {
                return
            }

            // The bitmap source is used only when uri is null or cropping from the uri yields
            // null. Only the uri path receives orgWidth, orgHeight, reqWidth and reqHeight.
            val cropped = request.uri?.let {
                BitmapUtils.cropFromUri(
                    request.context, it,
                    request.cropPoints,
                    request.degreesRotated,
                    request.orgWidth,
                    request.orgHeight,
                    request.fixAspectRatio, request.flipHorizontally,
                    request.flipVertically,
                    request.reqWidth,
                    request.reqHeight, request.aspectRatioX, request.aspectRatioY
                )
            } ?: request.bitmap?.let {
                BitmapUtils.cropFromBitmap(
                    it,
                    request.cropPoints,
                    request.degreesRotated,
                    request.fixAspectRatio, request.flipHorizontally,
                    request.flipVertically,
                    request.aspectRatioX,
                    request.aspectRatioY
                )
            }
                ?: run {
                    // Neither source produced a crop, so the Result carries no exception and the
                    // caller sees no image and no error.
                    BitmapCropSaver.persistResult(request, Result(null, null, null, 1))
                    return
                }

            val bitmap = BitmapUtils.resize(
                cropped.bitmap,
                request.reqWidth,
                request.reqHeight,
                request.options
            )

            // invoke returns as soon as the write is launched. Exceptions inside this child never
            // reach the outer catch, which is why it has its own try.
            scope.launch(Dispatchers.Default) {
                try {
                    val uri = BitmapUtils.writeBitmap(
                        request.context,
                        bitmap,
                        request.outputUri,
                        request.saveCompressFormat,
                        request.saveCompressQuality
                    )
                    // Only this success path keeps the crop's own sampleSize.
                    BitmapCropSaver.persistResult(
                        request,
                        Result(
                            bitmap,
                            uri,
                            null,
                            cropped.sampleSize
                        )
                    )
                } catch (e: Exception) {
                    // A failed write is reported the same way, with sampleSize 1.
                    BitmapCropSaver.persistResult(request, Result(null, null, e, 1))
                }
            }
        } catch (e: Exception) {
            // Covers failures in cropping and resizing, which happen before the write is launched.
            BitmapCropSaver.persistResult(
                request,
                Result(
                    null,
                    null,
                    e,
                    1
                )
            )
        }
    }

}
