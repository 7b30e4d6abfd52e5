/*
 * Loads one banner ad for an ad unit and reports to an AdListener. A loaded ad hands its view to
 * onAdLoaded. A failed load, or an enabled buyInappEnabled flag, both end in onAdHidden.
 * loadBanner creates the BillingManager singleton on first use, then builds a full-width white
 * banner sized from a dimension resource. The remaining ad callbacks do nothing.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication

class BannerAdHolder(private val adUnit: String) : MaxAdViewAdListener {
    private var adView: MaxAdView? = null
    private var adListener: AdListener? = null

    fun loadBanner(context: Context, rootView: FrameLayout, adListener: AdListener) {
        if (BillingManager.instance == null) {
            // Requires the application instance to be set; the !! throws otherwise.
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }
        // While buyInappEnabled is set, no ad view is created and the listener gets onAdHidden
        // at once.
        if (BillingManager.instance!!.buyInappEnabled) {
            adListener.onAdHidden()
            return
        }
        adView = MaxAdView(adUnit, context)
        adView?.setListener(this)
        // Height in pixels comes from the resource; width matches the parent.
        val heightPx = context.resources.getDimensionPixelSize(R.dimen.applovin_banner_size)
        adView?.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )
        )
        adView?.setBackgroundColor(Color.WHITE)
        // Stored before loadAd so callbacks arising from the load can reach it.
        this.adListener = adListener
        adView?.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(adView)
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adListener?.onAdHidden()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

}
