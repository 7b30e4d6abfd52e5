package unnamed

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/** A real-time remote config update is activated, then the configs are read again. */
class RemoteConfigUpdateListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val holder: AppConfigHolder
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Activated first so the re-read sees the new values; kind 2 selects the re-read.
        remoteConfig.activate().addOnCompleteListener(FetchCompleteListener(holder, 2))
    }

    /**
     * Errors are dropped; the last activated values stay in use.
     */
    override fun onError(error: FirebaseRemoteConfigException) {}
}
