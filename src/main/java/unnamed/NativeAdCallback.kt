package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/** Hands a loaded native ad to the screen that asked for it. */
class NativeAdCallback(private val onNativeAd: (NativeAd?) -> Unit) : NativeAd.OnNativeAdLoadedListener {
    /**
     * The loaded ad is never null here, though the callback accepts null.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) = onNativeAd(nativeAd)
}
