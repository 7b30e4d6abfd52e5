/*
 * Holds app settings parsed with Gson, where the SerializedName keys map the JSON fields. Every
 * field has a default, so Kotlin supplies a no-arg constructor and missing keys keep these values.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

data class AppConfig(
    @SerializedName("force_version_update") val forceVersionUpdate: Int = 1,
    @SerializedName("new_version_update") val newVersionUpdate: Int = 1,
    @SerializedName("new_version_name") val availableVersion: String = "8.0.0",
    @SerializedName("feedback_email") val feedBackEmail: String = "feedback@mail.example",
    @SerializedName("enable_art") val enableArt: Boolean = true,
    @SerializedName("sale_week") val saleWeek: Int = 0,
    @SerializedName("sale_month") val saleMonth: Int = 46,
    @SerializedName("sale_yeah") val saleYeah: Int = 70,
    @SerializedName("sale_life_time") val saleLifeTime: Int = 80,
    @SerializedName("bonus_messenger_invited") val bonusMessengerInvited: Int = 10,
    @SerializedName("hours_free_used") val hoursFreeUsed: Int = 72,
    @SerializedName("enable_watch_ad_in_day") val enableWatchAdInDay: Boolean = true,
    @SerializedName("limit_messenger_in_day") val limitMessengerInDay: Int = 50,
    @SerializedName("splash_duration") val splashDuration: Int = 12000,
) {}

/**
 * True only when newVersionUpdate exceeds 27, so the default of 1 gives false and 28 gives true.
 */
fun AppConfig.isAvailableUpdate(): Boolean {
    return newVersionUpdate > 27
}

/**
 * Applies the same rule to forceVersionUpdate, which also defaults to 1.
 */
fun AppConfig.isForceUpdate(): Boolean {
    return forceVersionUpdate > 27
}
