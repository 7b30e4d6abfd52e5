/*
 * Wraps one MAX interstitial for one activity and ad unit. createAd builds the ad, registers this
 * object as its listener and starts the first load. When the ad closes or fails to show, the
 * dismiss listener runs and the same ad object loads again.
 */
package unnamed

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/** One AppLovin MAX interstitial for a screen: loaded ahead, and loaded again after each show. */
class MaxAdManager(private val adUnitId: String, private val activity: Activity) : MaxAdListener {
    var interstitialAd: MaxInterstitialAd? = null
    var dismissListener: DismissListener? = null

    /**
     * Call this before isAdReady can return true. Each call replaces the ad object held before.
     */
    fun createAd() {
        interstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
            setListener(this@MaxAdManager)
            loadAd()
        }
    }

    fun isAdReady() = interstitialAd?.isReady == true

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdHidden(ad: MaxAd) {
        dismissListener?.onDismiss()
        interstitialAd?.loadAd()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        dismissListener?.onDismiss()
        interstitialAd?.loadAd()
    }
}
