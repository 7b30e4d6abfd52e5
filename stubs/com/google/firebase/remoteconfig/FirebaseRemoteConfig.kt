// Stand-in for Firebase Remote Config (not served on Maven Central): keeps the defaults the app sets; a fetch
// reads the JSON object in the file that the system property "openal.remoteConfig" names (key -> value; an object
// value is kept as its JSON text) and activates it, else changes nothing. No real-time update ever arrives.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String> = emptyMap()

    /**
     * The settings, minimum fetch interval included, are ignored: every fetch rereads the file.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty("openal.remoteConfig")
        if (path != null) {
            val json = JSONObject(File(path).readText())
            fetched = json.keys().asSequence().associateWith { json.get(it).toString() }
        }
        return activate()
    }

    fun activate(): Task<Boolean> {
        val changed = fetched.any { (key, value) -> active[key] != value }
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) = ConfigUpdateListenerRegistration {}

    fun getValue(key: String) = FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance() = instance
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString() = value
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

class FirebaseRemoteConfigException(message: String) : Exception(message)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration { fun remove() }
