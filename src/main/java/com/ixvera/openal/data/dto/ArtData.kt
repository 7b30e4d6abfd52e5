/*
 * Gson maps the JSON keys url and des onto responsePath and description.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class ArtData(
    @SerializedName("url") val responsePath: String,
    @SerializedName("des") val description: String
)
