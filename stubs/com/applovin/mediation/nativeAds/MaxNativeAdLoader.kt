// Stand-in for AppLovin MAX native ads (see ../../sdk/AppLovinSdk.kt): a load always reports that no ad is available,
// so no native-ad view is ever handed out.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

class MaxNativeAdLoader(val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onNativeAdLoadFailed(adUnitId, MaxError(204, "No Fill")) }
    }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

/** The view a filled native ad arrives in; none arrives here. */
class MaxNativeAdView(template: String, context: Context) : FrameLayout(context)
