// Stand-in for AppLovin MAX rewarded ads (see ../../sdk/AppLovinSdk.kt): a load always reports that no ad is
// available, so no reward is ever granted.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(val adUnitId: String) {
    private var listener: MaxRewardedAdListener? = null
    val isReady = false

    fun setListener(listener: MaxRewardedAdListener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No Fill")) }
    }

    fun showAd() {}

    companion object {
        @JvmStatic fun getInstance(adUnitId: String, context: Context) = MaxRewardedAd(adUnitId)
    }
}
