/*
 * Gson writes inputSpec under input_spec and isPremium under is_premium.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class ChatArtRequest(
    @SerializedName("input_spec") val inputSpec: InputSpecX,
    @SerializedName("is_premium") val isPremium: Boolean
)
