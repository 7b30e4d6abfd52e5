package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

/**
 * Chat settings from remote config "chat_config"; these defaults apply to any field missing from it.
 */
data class ChatConfig(
    @SerializedName("android_version") val androidVersion: String = "Android",
    @SerializedName("release_version") val releaseVersion: String = "1.0",
    @SerializedName("free_messenger_number") val freeMessengerNumber: Int = 3,
    @SerializedName("subscribe_version_enable") val subscribeVersionEnable: Int = 0,
)
