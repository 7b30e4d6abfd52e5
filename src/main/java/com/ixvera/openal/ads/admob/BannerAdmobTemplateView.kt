/*
 * A banner slot that inflates a template holding a shimmer placeholder and an ad container. On
 * each loadBanner it either hides the whole slot, or sizes both views to an anchored adaptive
 * banner and loads a fresh AdMob AdView into the container. The slot is hidden when the caller
 * says not to show ads or when the shared BillingManager reports removeAdOn. The newest AdView is
 * held in adView, and the collapsible flag is read only while the request is built, so it must be
 * set before loadBanner runs.
 */
package com.ixvera.openal.ads.admob

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import unnamed.BannerAdListener
import unnamed.BillingManager
import com.ixvera.bah.openal.databinding.LayoutBannerAdTemplateBinding

class BannerAdmobTemplateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: LayoutBannerAdTemplateBinding
    /**
     * Holds only the AdView from the latest loadBanner call, and it is null until the first load
     * that passes both checks.
     */
    internal var adView: AdView? = null
    var collapsible: Boolean = false

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so the binding is
        // bound to the inflated root, which becomes this view's child.
        this.binding =
            LayoutBannerAdTemplateBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_banner_ad_template,
                    this,
                    false
                ).also { addView(it) })
    }

    private fun getAdSize(): AdSize {
        // The screen width in dp is used as the ad width.
        val display = context.resources.displayMetrics
        val adWidthPixels = display.widthPixels

        val density = display.density

        // The pixel width is converted to dp and truncated; for example, 1080 px at density 2.75
        // gives 392.7, which becomes 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Anchored adaptive banner size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Each call replaces the container's earlier AdView, destroyed, with a new one.
     */
    fun loadBanner(id: String, isShowAd: Boolean) {
        if (isShowAd) {
            // Lazily create the shared billing manager.
            if (BillingManager.instance == null) {
                // The !! throws if OpenALApplication.instance has not been set by the time the
                // first banner loads.
                BillingManager.instance = BillingManager(OpenALApplication.instance!!)
            }
            if (!BillingManager.instance!!.removeAdOn) {
                visibility = VISIBLE
                // getAdSize is computed again for each use, and the same display and context give
                // the same size every time.
                val widthAds = getAdSize().getWidthInPixels(context)
                val heightAds = getAdSize().getHeightInPixels(context)
                val viewLayout = FrameLayout.LayoutParams(widthAds,heightAds)
                binding.shimmerView.layoutParams = viewLayout

                val lp = binding.adContainer.layoutParams
                lp.width = getAdSize().getWidthInPixels(context)
                lp.height = getAdSize().getHeightInPixels(context)
                binding.adContainer.layoutParams = lp

                binding.adContainer.requestLayout()
                // The earlier AdView is destroyed and detached before its replacement is added, so
                // the container holds at most one of them.
                adView?.let { it.destroy(); binding.adContainer.removeView(it) }
                adView = AdView(context).apply {
                    adSize = this@BannerAdmobTemplateView.getAdSize()
                }
                adView?.adUnitId = id
                binding.adContainer.addView(adView)
                // The new AdView starts GONE, and this method never makes it visible; the listener
                // receives this view and the binding.
                adView?.visibility = View.GONE

                val adRequest = if (collapsible) {
                    val adExtras = Bundle()
                    // The "collapsible"/"bottom" extra asks AdMob for a collapsible banner
                    // anchored at the bottom, and it applies only when collapsible is true.
                    adExtras.putString("collapsible", "bottom")
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, adExtras)
                        .build()
                } else {
                    AdRequest.Builder().build()
                }
                adView?.loadAd(adRequest)
                adView?.adListener = BannerAdListener(this, binding)
                // Returning here skips the final GONE that both failing checks fall through to.
                return
            }
        }
        visibility = GONE
    }
}
