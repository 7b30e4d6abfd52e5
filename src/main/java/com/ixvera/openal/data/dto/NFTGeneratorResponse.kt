/*
 * Gson maps a JSON reply with a code, a status flag and a data list onto this class.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class NFTGeneratorResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val generatorData: ArrayList<DataX>,
    @SerializedName("status")
    val status: Boolean
)
