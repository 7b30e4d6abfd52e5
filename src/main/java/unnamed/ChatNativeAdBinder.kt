/*
 * Puts a loaded native ad into the chat fragment's ad view. A null ad returns early and leaves the
 * view as it was.
 */
package unnamed

import com.google.android.gms.ads.nativead.NativeAd

class ChatNativeAdBinder(val holder: ChatFragment): (NativeAd?) -> Unit {

    override fun invoke(ad: NativeAd?) {
        holder.viewBinding.nativeAdView.setNativeAd(ad ?: return)
    }
}
