/*
 * Chat request body for Gson; the messenger list is sent under the JSON key messages.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class VulanChatRequest(
    @SerializedName("model")
    val model: String,
    @SerializedName("user")
    val user: String,
    @SerializedName("messages")
    val messenger: ArrayList<History>,
    @SerializedName("nsfw_check")
    val nsfwCheck: Boolean
)
