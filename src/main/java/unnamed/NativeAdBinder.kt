package unnamed

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdBinder(val holder: ChatFragment): (NativeAd) -> Unit {

    override fun invoke(ad: NativeAd) {
        // This local shadows the field. It fails if the binding is not a NativeAdBindingHolder.
        val holder = holder.getBinding() as NativeAdBindingHolder
        holder.nativeAdView.setNativeAd(ad)
    }
}
