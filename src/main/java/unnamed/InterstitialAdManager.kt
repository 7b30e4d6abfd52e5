package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Loads one AdMob interstitial for [activity], tells [callback] how the load went, and shows it on request. */
class InterstitialAdManager(private val activity: Activity) {

    abstract class Callback {
        open fun onAdLoaded() {}
        open fun onAdFailed() {}
        open fun onAdDismissed() {}
    }

    var callback: Callback? = null
    private var ad: InterstitialAd? = null

    fun load(adUnitId: String) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A later load replaces an ad that was never shown.
                this@InterstitialAdManager.ad = ad
                callback?.onAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failed load leaves any earlier loaded ad in place.
                callback?.onAdFailed()
            }
        })
    }

    /** Shows the loaded ad and runs [next] when it closes; returns null when no ad is loaded. */
    fun show(next: () -> Unit): Unit? {
        val loaded = ad ?: return null
        // The ad is cleared before showing, so each loaded ad is shown at most once and a new load
        // is needed after.
        ad = null
        loaded.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callback?.onAdDismissed()
                next()
            }

            // A failed show still runs next, so the caller's flow goes on. onAdDismissed is not
            // called in this case.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) = next()
        }
        loaded.show(activity)
        return Unit
    }
}
