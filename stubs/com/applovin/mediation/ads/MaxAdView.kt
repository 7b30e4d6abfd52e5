// Stand-in for AppLovin MAX banners (see ../../sdk/AppLovinSdk.kt): a load always reports that no ad is available.
// Like the SDK's banner view, it is a RelativeLayout.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(val adUnitId: String, context: Context) : RelativeLayout(context) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No Fill")) }
    }
}
