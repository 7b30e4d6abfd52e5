/*
 * Holds the on/off switches for ad placements, filled by Gson from a JSON object whose snake_case
 * keys are bound to properties through @SerializedName. Each property is a mutable Boolean with a
 * default, so a freshly constructed instance already describes a full configuration. Every
 * primary-constructor parameter has a default, so Kotlin also emits a no-argument constructor on
 * the JVM. Gson can therefore start from the defaults, and a key absent from the JSON leaves its
 * property at the default value.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

/**
 * Properties fall into two groups by JSON key prefix: keys starting with enable_ all default to
 * true, and keys starting with pangle_ are bound to properties named applovin. Parsing matches on
 * the annotation string, not the Kotlin name. Renaming a property leaves the JSON mapping
 * unchanged, while editing a key changes which JSON field feeds that property. In the pangle_
 * group only three defaults are true: open_resume, reward_art and banner_generator. So a JSON
 * object that omits, say, pangle_enable_inter_chat yields applovinEnableInterChat = false, while
 * omitting enable_inter_chat yields enableInterChat = true.
 */
data class AdConfig(
    @SerializedName("enable_watching_ad")
    var enableWatchingAd: Boolean = true,
    @SerializedName("enable_open_resume")
    var enableOpenResume: Boolean = true,
    @SerializedName("enable_inter_splash")
    var enableInterSplash: Boolean = true,
    @SerializedName("enable_inter_topic")
    var enableInterTopic: Boolean = true,
    @SerializedName("enable_inter_chat")
    var enableInterChat: Boolean = true,
    @SerializedName("enable_inter_character")
    var enableInterCharacter: Boolean = true,
    @SerializedName("enable_inter_history")
    var enableInterHistory: Boolean = true,
    @SerializedName("enable_inter_explore")
    var enableInterExplore: Boolean = true,
    @SerializedName("enable_inter_intro")
    var enableInterIntro: Boolean = true,
    @SerializedName("enable_inter_camera")
    var enableInterCamera: Boolean = true,
    @SerializedName("enable_inter_exit")
    var enableInterExit: Boolean = true,
    @SerializedName("enable_inter_uninstall")
    var enableInterUninstall: Boolean = true,
    @SerializedName("enable_reward_chat")
    var enableRewardChat: Boolean = true,
    @SerializedName("enable_reward_art")
    var enableRewardArt: Boolean = true,
    @SerializedName("enable_native_language")
    var enableNativeLanguage: Boolean = true,
    @SerializedName("enable_native_share")
    var enableNativeShare: Boolean = true,
    @SerializedName("enable_native_history")
    var enableNativeHistory: Boolean = true,
    @SerializedName("enable_native_exit")
    var enableNativeExit: Boolean = true,
    @SerializedName("enable_native_setting")
    var enableNativeSetting: Boolean = true,
    @SerializedName("enable_native_intro")
    var enableNativeIntro: Boolean = true,
    @SerializedName("enable_native_chat")
    var enableNativeChat: Boolean = true,
    @SerializedName("enable_native_more")
    var enableNativeMore: Boolean = true,
    @SerializedName("enable_native_translate")
    var enableNativeTranslate: Boolean = true,
    @SerializedName("enable_native_uninstall")
    var enableNativeUninstall: Boolean = true,
    @SerializedName("enable_banner_character")
    var enableBannerCharacter: Boolean = true,
    @SerializedName("enable_banner_topic")
    var enableBannerTopic: Boolean = true,
    @SerializedName("enable_banner_chat")
    var enableBannerChat: Boolean = true,
    @SerializedName("enable_banner_uninstall")
    var enableBannerUninstall: Boolean = true,
    @SerializedName("enable_banner_crop")
    var enableBannerCrop: Boolean = true,
    @SerializedName("enable_banner_splash")
    var enableBannerSplash: Boolean = true,
    @SerializedName("enable_banner_generator")
    var enableBannerGenerator: Boolean = true,
    @SerializedName("pangle_enable_open_resume")
    var applovinEnableOpenResume: Boolean = true,
    @SerializedName("pangle_enable_inter_splash")
    var applovinEnableInterSplash: Boolean = false,
    @SerializedName("pangle_enable_inter_topic")
    var applovinEnableInterTopic: Boolean = false,
    @SerializedName("pangle_enable_inter_chat")
    var applovinEnableInterChat: Boolean = false,
    @SerializedName("pangle_enable_inter_character")
    var applovinEnableInterCharacter: Boolean = false,
    @SerializedName("pangle_enable_inter_history")
    var applovinEnableInterHistory: Boolean = false,
    @SerializedName("pangle_enable_inter_uninstall")
    var applovinEnableInterUninstall: Boolean = false,
    @SerializedName("pangle_enable_reward_chat")
    var applovinEnableRewardChat: Boolean = false,
    @SerializedName("pangle_enable_reward_art")
    var applovinEnableRewardArt: Boolean = true,
    @SerializedName("pangle_enable_native_language")
    var applovinEnableNativeLanguage: Boolean = false,
    @SerializedName("pangle_enable_native_history")
    var applovinEnableNativeHistory: Boolean = false,
    @SerializedName("pangle_enable_native_exit")
    var applovinEnableNativeExit: Boolean = false,
    @SerializedName("pangle_enable_native_setting")
    var applovinEnableNativeSetting: Boolean = false,
    @SerializedName("pangle_enable_banner_character")
    var applovinEnableBannerCharacter: Boolean = false,
    @SerializedName("pangle_enable_banner_topic")
    var applovinEnableBannerTopic: Boolean = false,
    @SerializedName("pangle_enable_banner_chat")
    var applovinEnableBannerChat: Boolean = false,
    @SerializedName("pangle_enable_banner_generator")
    var applovinEnableBannerGenerator: Boolean = true,
)
