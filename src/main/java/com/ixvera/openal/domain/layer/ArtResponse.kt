/*
 * Gson target for a JSON reply; response, message and error are nullable, so absent keys leave
 * them null.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

data class ArtResponse(
    @SerializedName("data") val imageData: ImageData,
    @SerializedName("response") val response: String?,
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("error")val error:String?
)
