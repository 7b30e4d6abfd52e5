package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Puts a loaded native ad into the language dialog's ad view; a null ad is ignored.
 */
class LanguageNativeAdBinder(private val owner: LanguageDialog) :
    (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {
        // Does nothing when the dialog's binding is null.
        owner.binding?.nativeAd?.setNativeAd(ad ?: return)
    }
}
