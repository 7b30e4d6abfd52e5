/*
 * Switches banner visibility on the ad load result. A failure hides the whole banner view; a
 * successful load shows its ad view and hides the shimmer placeholder.
 */
package unnamed

import android.view.View
import com.ixvera.openal.ads.admob.BannerAdmobTemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.ixvera.bah.openal.databinding.LayoutBannerAdTemplateBinding

class BannerAdListener(
    val bannerView: BannerAdmobTemplateView,
    val shimmer: LayoutBannerAdTemplateBinding
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        bannerView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        bannerView.adView?.visibility = View.VISIBLE
        shimmer.shimmerView.visibility = View.GONE
    }
}
