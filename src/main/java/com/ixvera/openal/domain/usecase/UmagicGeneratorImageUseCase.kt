/*
 * Builds the Umagic request body from the ImageRequest fields plus the configured version, signs
 * it with a token, and asks ArtRepository. The result is BinResult with the returned picture list,
 * or BinError with the exception's message.
 */
package com.ixvera.openal.domain.usecase

import com.ixvera.openal.component.chatartv2.BinData
import com.ixvera.openal.component.chatartv2.ImageRequest
import com.ixvera.openal.data.repositories.ArtRepository
import umagic.ai.aiart.retrofit.TokenUtils
import unnamed.AppConfigHolder

/** Asks Umagic for the pictures of a request (art v2); the request is signed by [TokenUtils]. Gives their paths. */
class UmagicGeneratorImageUseCase(private val artRepository: ArtRepository) : UseCase() {
    suspend operator fun invoke(param: ImageRequest): BinData<ArrayList<String>> = try {
        val body = hashMapOf<String, Any>(
            "prompt" to param.prompt,
            "style" to param.style,
            "size" to param.size,
            "is_x2" to param.isX2,
            "version" to AppConfigHolder.artConfig.umagicVersionCode
        )
        // The token is computed from the prompt alone, not from the other body fields.
        val headers = hashMapOf<String, String>("token" to TokenUtils.paramsToken(param.prompt))
        BinData.BinResult(artRepository.umagicDrawImage(headers, body).imageData.listUrl)
    } catch (e: Exception) {
        // Any Exception, from the network or from building the request, ends here. Its message may
        // be null.
        BinData.BinError(e.message)
    }
}
