/*
 * Holds image-generation settings read from JSON under the keys that SerializedName gives. Field
 * names and keys do not always match, such as enableNormalAI under enable_normal_art, so lookups
 * must use the annotated key.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving those defaults in place for keys missing from the JSON.
 */
data class ArtConfig(
    @SerializedName("enable_umagic")
    val enableUmagic: Boolean = true,
    @SerializedName("enable_normal_art")
    val enableNormalAI: Boolean = false,

    @SerializedName("disable_art")
    val disableArt: Boolean = true,
    @SerializedName("disable_art_v2")
    val disableArtV2: Boolean = true,
    @SerializedName("enable_art_free_chat")
    val enableArtFreeChat: Boolean = false,
    @SerializedName("free_art_number")
    val freeArtNumber: Int = 3,

    // 申請  生圖用的2個連接 以及版本號
    @SerializedName("umagic_version")
    val umagicVersionCode: String = "12300",

    @SerializedName("umagic_host_style")
    val umagicHostStyle: String = "https://art-host.example/",
    @SerializedName("umagic_host_image")
    val umagicHostImage: String = "https://storage.googleapis.com/art_img_us/",

    @SerializedName("umagic_get_image")
    val umagicGetImage: String = "ai/art/txt2img/",

    @SerializedName("enable_free_chat_by_version")
    val enableFreeChatByVersion: Boolean =true
)
