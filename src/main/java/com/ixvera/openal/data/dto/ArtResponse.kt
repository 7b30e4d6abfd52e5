/*
 * Gson response model where url and data may be null; data also defaults to null in Kotlin
 * constructor calls.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class ArtResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("url") val url: String?,
    @SerializedName("msg") val msg: String,
    @SerializedName("data") val data: ArtData? = null,
)
