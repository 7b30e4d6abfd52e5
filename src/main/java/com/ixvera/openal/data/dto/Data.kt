package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/** The Fotor session of [AuthorNFTResponse]. */
data class Data(@SerializedName("accessToken") val accessToken: String?)
