/*
 * Wraps three injected API interfaces behind suspend calls for image generation. Two instances
 * share the ArtService type but are used for different calls, and the V2 interface takes raw
 * header and body maps. Each method forwards to one backend, and no state is kept between calls.
 */
package com.ixvera.openal.data.service

import com.ixvera.openal.data.apis.ArtService
import com.ixvera.openal.data.apis.ArtServiceV2
import com.ixvera.openal.data.dto.ArtResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class ArtRemoteService(
    private val artAritekService: ArtService,
    private val chatInAritekService: ArtService,
    private val artServiceV2: ArtServiceV2
) {

    suspend fun initDrawImage(msg: String, token: String): ArtResponse {
        // Runs on the IO dispatcher. It builds the same two-field form twice, then passes part 0
        // (prompt) and part 1 (token) as separate arguments, since form parts keep the order in
        // which they were added.
        return withContext(Dispatchers.IO) {
            artAritekService.initTextToImage(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("prompt", msg)
                    .addFormDataPart("token", token)
                    .build().part(0),
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("prompt", msg)
                    .addFormDataPart("token", token)
                    .build().part(1)
            )
        }

    }

    suspend fun drawWithChatIn(prompt: String): ResponseBody {
        return chatInAritekService.drawArt(
            "0",
            "both",
            prompt,
            "any"
        )
    }

    suspend fun getImage(
        prompt: String,
        token: String
    ): ArtResponse {
        return artAritekService.drawArt(prompt, token)
    }

    /**
     * Returns the domain-layer ArtResponse, named in full because the dto ArtResponse imported
     * above has the same simple name.
     */
    suspend fun umagicDrawImage(
        headerParams: HashMap<String, String>,
        bodyParams: HashMap<String, Any>
    ): com.ixvera.openal.domain.layer.ArtResponse {
        return artServiceV2.getImages(headerParams, bodyParams)
    }
}
