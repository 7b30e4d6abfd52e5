/*
 * Adds gzip accept-encoding and keep-alive connection headers to every OkHttp request before
 * passing it along the chain.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class CompressionInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request =
            chain.request().newBuilder().header("accept-encoding", "gzip").header("connection", "keep-alive").build()
        return chain.proceed(request)
    }
}
