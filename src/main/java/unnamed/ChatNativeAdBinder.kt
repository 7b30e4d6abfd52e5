package unnamed

import com.google.android.gms.ads.nativead.NativeAd

class ChatNativeAdBinder(val holder: ChatFragment): (NativeAd?) -> Unit {

    override fun invoke(ad: NativeAd?) {
        // This local shadows the field.
        val holder = holder.viewBinding
        holder.nativeAdView.setNativeAd(ad ?: return)
    }
}
