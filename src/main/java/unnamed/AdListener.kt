package unnamed

import com.applovin.mediation.ads.MaxAdView

/** Told whether an AppLovin banner ([BannerAdHolder]) has an ad to show. */
interface AdListener {
    /**
     * The view is nullable, so check it before adding it to a layout.
     */
    fun onAdLoaded(view: MaxAdView?)
    fun onAdHidden()
}
