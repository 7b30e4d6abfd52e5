package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/** One answer of the chat API ([VulanResponse]). */
data class Choices(@SerializedName("message") val message: History)
