/*
 * Gson maps the capitalized JSON keys of a token reply onto access and refresh tokens, with expiry
 * values kept as strings.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class VulanTokenResponse(
    @SerializedName("AccessToken")
    val accessToken: String,
    @SerializedName("RefreshToken")
    val refreshToken: String,
    @SerializedName("AccessTokenExpiration")
    val accessTokenExpiration: String,
    @SerializedName("RefreshTokenExpiration")
    val refreshTokenExpiration: String
)
