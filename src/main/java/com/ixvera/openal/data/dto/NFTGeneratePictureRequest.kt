/*
 * Describes the JSON body of a picture-generation request as a Gson-mapped data class. It carries
 * the same kind of app and device fields as NFTBodyRequest, plus settings such as width, height,
 * pictureNums and whProportion.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike NFTBodyRequest, platform and osVersion are Strings here, so they are written as JSON
 * strings rather than numbers. width, height and pictureNums are written as JSON numbers, and
 * goartUseChannelPriority and whetherDoodling as true or false. Each key matches its property
 * name, so renaming a property keeps the wire format intact.
 */
data class NFTGeneratePictureRequest(
    @SerializedName("appName") val appName: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("content") val content: String,
    @SerializedName("country") val country: String,
    @SerializedName("customAppName") val customAppName: String,
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("gfid") val gfid: String,
    @SerializedName("goartUseChannelPriority") val goartUseChannelPriority: Boolean,
    @SerializedName("height") val height: Int,
    @SerializedName("idfa") val idfa: String,
    @SerializedName("idfd") val idfd: String,
    @SerializedName("language") val language: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("pictureNums") val pictureNums: Int,
    @SerializedName("platform") val platform: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("typeCode") val typeCode: String,
    @SerializedName("whProportion") val whProportion: String,
    @SerializedName("whetherDoodling") val whetherDoodling: Boolean,
    @SerializedName("width") val width: Int,
    @SerializedName("workId") val workId: String
)
