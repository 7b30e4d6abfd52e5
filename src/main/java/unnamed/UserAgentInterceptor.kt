package unnamed

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/** Names the app and the device in the user-agent header of each request. */
class UserAgentInterceptor : Interceptor {
    /**
     * header() replaces any user-agent already set; the config is read on each request, so a
     * change applies to later requests.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("user-agent", "${AppConfigHolder.chatConfig.androidVersion} ${Build.VERSION.SDK_INT} (${AppConfigHolder.chatConfig.releaseVersion})")
            .build()
    )
}
