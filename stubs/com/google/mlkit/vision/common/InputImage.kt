// Stand-in for ML Kit's input image (see ../text/TextRecognition.kt): a bitmap and how far it is turned.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(internal val bitmap: Bitmap, internal val rotationDegrees: Int) {
    companion object {
        /** [rotationDegrees]: how far the picture is turned counter-clockwise, 0, 90, 180 or 270. */
        @JvmStatic fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees in listOf(0, 90, 180, 270)) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
            return InputImage(bitmap, rotationDegrees)
        }
    }
}
