/*
 * Declares a suspending form-encoded POST to the text-to-image path that sends caller-supplied
 * headers and form fields and parses the body as an ArtResponse.
 */
package com.ixvera.openal.data.apis

import com.ixvera.openal.domain.layer.ArtResponse
import java.util.HashMap
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ArtServiceV2 {
    @FormUrlEncoded
    @POST("ai/art/txt2img/")
    suspend fun getImages(
        @HeaderMap headers: HashMap<String, String>,
        @FieldMap data: HashMap<String, Any> = hashMapOf()
    ): ArtResponse
}
