/*
 * Starts a new load whenever the app-open ad closes or fails to show. Loading goes through
 * appOpenAd, so nothing loads while it is null.
 */
package unnamed

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

/** The AppLovin MAX app-open ad, shown by OpenALApplication; a new one loads after each show. */
class MaxAdsManager(val context: Context) : MaxAdListener {
    val adUnitId = "<APPLOVIN_APP_OPEN_UNIT_ID>"
    var appOpenAd: MaxAppOpenAd? = null

    fun loadAd() {
        appOpenAd?.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    /**
     * Reloading here keeps an ad ready for the next open.
     */
    override fun onAdHidden(ad: MaxAd) = loadAd()
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = loadAd()
}
