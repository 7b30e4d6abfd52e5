/*
 * Request body; Gson writes each of its four properties under an identical JSON key name.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class ArtRequest(
    @SerializedName("machineId") val machineId: String,
    @SerializedName("msg") val msg: String,
    @SerializedName("token") val token: String,
    @SerializedName("type") val type: Int
)
