/*
 * Holds one request body as an immutable data class that Gson maps to and from JSON, with one key
 * for each constructor property.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class NFTBodyRequest(
    @SerializedName("username")  val username:  String,
    @SerializedName("firebaseId")  val firebaseId:  String,
    @SerializedName("platform")  val platform:  Int,
    @SerializedName("country")  val country:  String,
    @SerializedName("appVersion")  val appVersion:  String,
    @SerializedName("osVersion")  val osVersion:  Int,
    @SerializedName("idfa")  val idfa:  String,
    @SerializedName("typeCode")  val typeCode:  String,
    @SerializedName("language")  val language:  String,
    @SerializedName("deviceName")  val deviceName:  String,
    @SerializedName("idfd")  val idfd:  String,
    @SerializedName("channel")  val channel:  String,
    @SerializedName("appName")     val appName:  String,
    @SerializedName("timezone")  val timezone:  String
)
