// Stand-in for another vendor's native request signer (a JNI library that can't be had here): initLib "loads" this
// stand-in, so the art-v2 tab is usable once remote config turns it on; paramsToken signs the request's parameters
// with a SHA-256 digest instead of the vendor's secret.
package umagic.ai.aiart.retrofit

import java.security.MessageDigest

object TokenUtils {
    private var loaded = false

    @JvmStatic fun initLib() { loaded = true }

    @JvmStatic fun isLoadingSuccess() = loaded

    @JvmStatic fun paramsToken(params: String): String =
        MessageDigest.getInstance("SHA-256").digest(params.toByteArray()).joinToString("") { "%02x".format(it) }
}
