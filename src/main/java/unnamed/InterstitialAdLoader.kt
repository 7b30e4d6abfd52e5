/*
 * Requests one Google Mobile Ads interstitial for the given unit id, unless the billing manager
 * reports in-app buying enabled. The loaded ad is stored in interstitialAd and the listener is
 * notified. The listener must be set before loadAd to receive either callback.
 */
package unnamed

import android.content.Context
import com.ixvera.openal.base.OpenALApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoader(
    val context: Context,
    val adUnitId: String,
    val autoReload: Boolean
) {

    interface AdLoadListener {
        fun onAdLoaded()
        fun onAdFailed()
    }

    var interstitialAd: InterstitialAd? = null
    var listener: AdLoadListener? = null
    fun loadAd() {
        // The shared BillingManager is created lazily here. This requires
        // OpenALApplication.instance to be non-null, or the !! throws.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }

        // When buying is enabled, the method returns without loading, and neither listener
        // callback fires.
        if (BillingManager.instance!!.buyInappEnabled) {
            return
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failed load also drops any ad loaded earlier, so interstitialAd is null
                // afterward.
                interstitialAd = null
                listener?.onAdFailed()
            }
        })
    }
}
