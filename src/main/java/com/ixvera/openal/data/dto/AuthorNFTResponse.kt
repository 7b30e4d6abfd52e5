/*
 * Response wrapper where code is a String and only msg is nullable; the data key maps to
 * authorData of type Data.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class AuthorNFTResponse(
    @SerializedName("code") val code: String,
    @SerializedName("data") val authorData: Data,
    @SerializedName("declineCode") val declineCode: String,
    @SerializedName("msg") val msg: String?,
    @SerializedName("status") val status: Boolean
)
