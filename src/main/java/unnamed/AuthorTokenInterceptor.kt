/*
 * OkHttp interceptor that stamps each outgoing request with compression, keep-alive, JSON, app-id
 * and bearer-token headers, then sends it on down the chain.
 */
package unnamed

import com.ixvera.openal.data.dto.AuthorNFTResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthorTokenInterceptor(@JvmField val authorNft: AuthorNFTResponse?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // header() replaces any existing value of the same name, so these headers override
        // whatever the caller set.
        requestBuilder.header("accept-encoding", "gzip")
        requestBuilder.header("Connection", "keep-alive")
        requestBuilder.header("authorization", "bearer ${authorNft?.authorData?.accessToken}")
        requestBuilder.header("x-app-id", "YOUR_APP_ID")
        requestBuilder.header("Content-Type", "application/json; charset=utf-8")
        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }
}
