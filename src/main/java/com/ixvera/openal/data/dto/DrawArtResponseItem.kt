package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/** One art task of the Wombo paint API. */
data class DrawArtResponseItem(
    @SerializedName("id") val id: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("result") val result: DrawArtResult?
)

/**
 * Nullable: Gson leaves a missing "final" key as null.
 */
data class DrawArtResult(@SerializedName("final") val final: String?)
