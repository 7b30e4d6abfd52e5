/*
 * Gson maps the idToken key to token, other keys keep their names, and expiresIn is typed as
 * String, not a number.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("kind") val kind: String,
    @SerializedName("idToken") val token: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expiresIn") val expiresIn: String,
    @SerializedName("localId") val localId: String
)
