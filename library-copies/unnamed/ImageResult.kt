/*
 * Bundles an ImageRequest with its nullable exception and bitmap, plus a cached flag.
 */
package unnamed

import android.graphics.Bitmap

class ImageResult(
    val request: ImageRequest,
    val exception: Exception?,
    val cached: Boolean,
    val bitmap: Bitmap?
)
