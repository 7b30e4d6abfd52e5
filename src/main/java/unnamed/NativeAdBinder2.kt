package unnamed

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class NativeAdBinder2(@JvmField val binding: AdBinding) : Lambda<Unit>(1), Function1<NativeAd, Unit> {
    override fun invoke(nativeAd: NativeAd) {
        // The ad view is shown only after an ad has been bound to it.
        binding.nativeAd.setNativeAd(nativeAd)
        val view = binding.nativeAd
        view.visibility = View.VISIBLE
    }
}
