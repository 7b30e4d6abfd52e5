// Stand-in for AppLovin MAX ads (see AppLovinSdk.kt): a load always reports that no ad is available.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxAppOpenAd(val adUnitId: String, context: Context) {
    private var listener: MaxAdListener? = null
    val isReady = false

    fun setListener(listener: MaxAdListener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No Fill")) }
    }

    fun showAd() {}
}
