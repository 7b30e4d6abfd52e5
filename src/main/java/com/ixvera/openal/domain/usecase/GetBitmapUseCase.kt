/*
 * Downloads and decodes a picture on the IO dispatcher, and always closes the stream.
 */
package com.ixvera.openal.domain.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Downloads the picture at an address. */
class GetBitmapUseCase : UseCase() {
    class Param(val url: String) : UseCase.Param()

    suspend fun execute(param: Param): Result<Bitmap> = runCatching {
        /**
         * decodeStream returns null for data that is not an image; the !! turns that into a
         * failure.
         */
        withContext(Dispatchers.IO) { URL(param.url).openStream().use { BitmapFactory.decodeStream(it)!! } }
    }

    /**
     * Shorthand for execute with a Param.
     */
    suspend operator fun invoke(url: String) = execute(Param(url))
}
