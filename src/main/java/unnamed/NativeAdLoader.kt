/*
 * Requests a native ad only when showAd is true and the user has not bought the in-app purchase. A
 * loaded ad goes to onNativeAd, and every path that ends without one calls onLoadFail, if given.
 */
package unnamed

import android.content.Context
import com.ixvera.openal.base.OpenALApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

object NativeAdLoader {
    fun loadNativeAd(
        context: Context,
        showAd: Boolean,
        nativeId: String,
        onNativeAd: (nativeAd: NativeAd?) -> Unit,
        onLoadFail: (() -> Unit)? = null
    ) {
        if (showAd) {
            // The BillingManager singleton is created on demand from the application; the !!
            // throws if the application instance is not set yet.
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager(OpenALApplication.instance!!)
            }
            if (!BillingManager.instance!!.buyInappEnabled) {
                AdLoader.Builder(context, nativeId)
                    .forNativeAd(NativeAdCallback(onNativeAd))
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            onLoadFail?.invoke()
                        }
                    }).build()
                    .loadAd(AdRequest.Builder().build())
                // Returning here keeps the fallback below from firing while the ad request is in
                // flight.
                return
            }
        }
        onLoadFail?.invoke()
    }
}
