/*
 * Adds fixed connection, encoding and JSON content-type headers, plus a bearer token from the held
 * auth response, to each outgoing request before passing it down the chain.
 */
package unnamed

import com.ixvera.openal.data.dto.AuthResponse
import okhttp3.Interceptor
import okhttp3.Response

class WomboAuthInterceptor(
    @JvmField val authResponse: AuthResponse
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        // header() replaces any existing value with the same name instead of adding a second one.
        builder.header("Connection", "keep-alive")
        builder.header("accept-encoding", "gzip")
        builder.header("content-type", "application/json; charset=utf-8")
        val tokenHeader = "Bearer " + authResponse.token
        builder.header("authorization", tokenHeader)
        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }
}
