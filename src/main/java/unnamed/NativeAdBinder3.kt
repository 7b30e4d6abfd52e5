package unnamed

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdBinder3(private val owner: LanguageDialog) :
    (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        // Does nothing when either the dialog's binding or its inner binding is null.
        owner.binding?.binding?.setNativeAd(ad)
    }
}
