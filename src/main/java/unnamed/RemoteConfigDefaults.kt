package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * A [Function1] that lets remote config fetch at most once an hour.
 */
public object RemoteConfigDefaults : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        // 3600 seconds is one hour, so fetches closer together than that are refused.
        settings.setMinimumFetchIntervalInSeconds(3600L)
    }
}
