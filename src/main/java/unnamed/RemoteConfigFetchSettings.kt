package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Remote config settings that let it fetch at most once an hour.
 */
object RemoteConfigFetchSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    /**
     * Takes effect once these settings are set on the remote config instance.
     */
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        // 3600 seconds is one hour, so fetches closer together than that are refused.
        settings.setMinimumFetchIntervalInSeconds(3600L)
    }
}
