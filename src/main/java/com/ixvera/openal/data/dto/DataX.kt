package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/** One picture of [NFTGeneratorResponse]. */
data class DataX(@SerializedName("url") val url: String?)
