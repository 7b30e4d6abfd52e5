/*
 * Holds four config objects and a style string for app-wide reads. The init block fills them from
 * JSON cached in AppPreferences the first time the object is touched. fetchRemoteConfig then
 * replaces them with values read from Firebase Remote Config and writes that JSON back to the
 * cache, so the next start begins from the last fetched values.
 */
package unnamed

import com.ixvera.openal.domain.layer.AdConfig
import com.ixvera.openal.domain.layer.AppConfig
import com.ixvera.openal.domain.layer.ArtConfig
import com.ixvera.openal.domain.layer.ChatConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

object AppConfigHolder {

    /**
     * These constructor defaults stay in place when nothing is cached or the cached JSON cannot be
     * parsed.
     */
    var adConfig: AdConfig = AdConfig()
    var appConfig: AppConfig = AppConfig()
    var artConfig: ArtConfig = ArtConfig()
    var chatConfig: ChatConfig = ChatConfig()
    var styleConfig = ""

    val instance: AppConfigHolder get() = this

    init {
        val appConfigString = AppPreferences.getInstance().getString("app_config", "") ?: ""
        // An empty string means nothing is cached. Each key is parsed in its own try, so one bad
        // entry leaves only its own field at the default.
        if (appConfigString.isNotEmpty()) {
            try {
                val appConfigToConvert: AppConfig =
                    Gson().fromJson(appConfigString, AppConfig::class.java)
                appConfig = appConfigToConvert.copy()
            } catch (e: Exception) {
            }
        }
        val adConfigString = AppPreferences.getInstance().getString("ad_config", "") ?: ""
        if (adConfigString.isNotEmpty()) {
            try {
                val adConfigToConvert: AdConfig =
                    Gson().fromJson(adConfigString, AdConfig::class.java)
                adConfig = adConfigToConvert.copy()
            } catch (e: Exception) {
            }
        }
        val chatConfigString = AppPreferences.getInstance().getString("chat_config", "") ?: ""
        if (chatConfigString.isNotEmpty()) {
            try {
                val chatConfigToConvert: ChatConfig =
                    Gson().fromJson(chatConfigString, ChatConfig::class.java)
                chatConfig = chatConfigToConvert.copy()
            } catch (e: Exception) {
            }
        }

        val artConfigString = AppPreferences.getInstance().getString("art_config", "") ?: ""
        if (artConfigString.isNotEmpty()) {
            try {
                val artConfigToConvert: ArtConfig =
                    Gson().fromJson(artConfigString, ArtConfig::class.java)
                artConfig = artConfigToConvert.copy()
            } catch (e: Throwable) {
            }
        }
        // The style value is kept as a raw string and is not parsed.
        styleConfig = AppPreferences.getInstance().getString("style_config", "") ?: ""
    }

    /**
     * One try wraps every step, so order matters on failure. If, say, chat_config fails to parse,
     * ad_config is already set and cached, while chat, app, style and art keep their old values.
     */
    fun fetchRemoteConfig() {
        try {
            val remoteConfig = Firebase.remoteConfig
            val adConfigString = remoteConfig["ad_config"].asString()
            // Gson returns null for empty input; the !! turns that into an exception the catch
            // absorbs, before the cache entry is overwritten.
            adConfig = Gson().fromJson(adConfigString, AdConfig::class.java)!!
            AppPreferences.getInstance().putString("ad_config", adConfigString)

            val chatConfigString = remoteConfig["chat_config"].asString()
            chatConfig = Gson().fromJson(chatConfigString, ChatConfig::class.java)!!
            AppPreferences.getInstance().putString("chat_config", chatConfigString)

            val appConfigString = remoteConfig["app_config"].asString()
            appConfig = Gson().fromJson(appConfigString, AppConfig::class.java)!!
            AppPreferences.getInstance().putString("app_config", appConfigString)

            styleConfig = remoteConfig["style_config"].asString()
            AppPreferences.getInstance().putString("style_config", styleConfig)

            val artConfigString = remoteConfig["art_config"].asString()
            artConfig = Gson().fromJson(artConfigString, ArtConfig::class.java)!!
            AppPreferences.getInstance().putString("art_config", artConfigString)
        } catch (e: Exception) {
            e.message
        }
    }
}

/**
 * Both names refer to the same single object.
 */
typealias RemoteConfigManager = AppConfigHolder
