// Stand-in for AppLovin MAX interstitials (see ../../sdk/AppLovinSdk.kt): a load always reports that no ad is available.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxInterstitialAd(val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null
    val isReady = false

    fun setListener(listener: MaxAdListener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No Fill")) }
    }

    fun showAd() {}
}
