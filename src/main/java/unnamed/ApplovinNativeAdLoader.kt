/*
 * Creates a fresh MAX loader on each call and reports through one of two callbacks. onSuccess gets
 * the rendered native view. onFailed covers a disabled ad place, a paying user, a missing view or
 * a load error.
 */
package unnamed

import android.content.Context
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** Loads an AppLovin MAX native ad as a view; a switched-off ad place or a paid user gets [onFailed] at once. */
class ApplovinNativeAdLoader(private val adUnitId: String) {
    fun loadNativeAd(context: Context, enabled: Boolean, onSuccess: (View) -> Unit, onFailed: () -> Unit) {
        // A null BillingManager instance counts as unpaid, because the check needs a true value.
        if (!enabled || BillingManager.instance?.buyInappEnabled == true) {
            onFailed()
            return
        }
        val loader = MaxNativeAdLoader(adUnitId, context)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // A loaded ad that comes without a view is reported as a failure.
                if (nativeAdView != null) onSuccess(nativeAdView) else onFailed()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                onFailed()
            }
        })
        loader.loadAd()
    }
}
