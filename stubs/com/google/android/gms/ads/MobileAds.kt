// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: the members the app calls, and every ad load
// reports "no fill" to the callback it was given, on the main thread, so each screen goes on without an ad.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    /**
     * Does nothing here; the real call starts the SDK.
     */
    @JvmStatic fun initialize(context: Context) {}
    @JvmStatic fun setRequestConfiguration(configuration: RequestConfiguration) {}

    /** Delivers [report] later on the main thread, as the SDK delivers its load results. */
    internal fun noFill(report: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post { report(LoadAdError(3, "No fill.", "com.google.android.gms.ads")) }
    }
}

class RequestConfiguration private constructor() {
    class Builder { fun build() = RequestConfiguration() }
}

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = this
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener { fun onUserEarnedReward(reward: RewardItem) }

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

class AdSize(private val widthDp: Int, private val heightDp: Int) {
    fun getWidthInPixels(context: Context) = (widthDp * context.resources.displayMetrics.density).toInt()
    fun getHeightInPixels(context: Context) = (heightDp * context.resources.displayMetrics.density).toInt()

    /**
     * Here the height is fixed at 50 dp; the real SDK picks an adaptive height for the device.
     */
    companion object {
        /** A banner as wide as asked and as tall as the standard 50 dp banner. */
        @JvmStatic fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = MobileAds.noFill { adListener?.onAdFailedToLoad(it) }
    fun destroy() {}
}
