package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/** What a Wombo art task draws. */
data class InputSpecX(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("style") val style: Int
)
