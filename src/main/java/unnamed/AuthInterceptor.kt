/*
 * Sets fixed JSON, gzip, user-agent and bearer-token headers on each request before proceeding
 * down the chain.
 */
package unnamed

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val author : String):Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // header() replaces any same-named value already on the request.
        request.header("Content-Type","application/json; charset=utf-8")
        request.header("Accept","application/json")
        request.header("accept-encoding","gzip")
        // Read from AppConfigHolder per request: androidVersion, SDK level, then releaseVersion in
        // parentheses.
        request.header("user-agent","${AppConfigHolder.chatConfig.androidVersion} ${Build.VERSION.SDK_INT} (${AppConfigHolder.chatConfig.releaseVersion})")
        request.header("Authorization","Bearer $author")
        return chain.proceed(request.build())
    }
}
