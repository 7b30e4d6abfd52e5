// Stand-in for another vendor's native request signer (a JNI library that can't be had here): initLib "loads" this
// stand-in, so the art-v2 tab is usable once remote config turns it on.
package umagic.ai.aiart.retrofit

object TokenUtils {
    private var loaded = false

    @JvmStatic fun initLib() { loaded = true }

    @JvmStatic fun isLoadingSuccess() = loaded
}
