/*
 * A base class for native ad layouts. Subclasses supply the asset views, and setNativeAd fills
 * each one from the ad, hiding any view whose asset is missing. It then registers the views with
 * the NativeAdView and binds the ad. The nullable views may be absent from a layout; every use of
 * them goes through a safe call, so a missing view is simply skipped.
 */
package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

abstract class BaseNativeAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(
    context, attrs
) {
    abstract val adView: NativeAdView
    abstract val iconView: ImageView
    abstract val ratingView: AppCompatRatingBar?
    abstract val titleView: TextView
    abstract val subTitleView: TextView?
    abstract val callActionButtonView: TextView
    abstract val priceView: TextView?
    open val mediaView: MediaView?
        get() = null
    /**
     * Groups the rating and price views so both can be hidden together.
     */
    open val ratePriceContainer: View?
        get() = null

    open fun setNativeAd(nativeAd: NativeAd) {
        val icon = nativeAd.icon
        val rating = nativeAd.starRating
        val headline = nativeAd.headline
        val cta = nativeAd.callToAction
        val price = nativeAd.price
        val description = nativeAd.body

        if (icon != null) {
            iconView.setImageDrawable(icon.drawable)
            iconView.isVisible = true
        } else {
            iconView.isGone = true
        }

        // A rating of 0 is treated the same as a missing rating.
        if (rating != null && rating > 0) {
            ratingView?.rating = rating.toFloat()
            ratingView?.isVisible = true
        } else {
            ratingView?.isGone = true
        }

        // For example, a rating of 0.0 and a null price hide the container, while a rating of 4.5
        // with no price shows it.
        ratePriceContainer?.isVisible = (rating != null && rating > 0) || price != null

        if (description != null) {
            subTitleView?.text = description
            subTitleView?.isVisible = true
        } else {
            subTitleView?.isGone = true
        }
        if (headline != null) {
            titleView.text = headline
            // Selecting the TextView is what lets a marquee ellipsize scroll a long headline.
            titleView.isSelected = true
            titleView.isVisible = true
        } else {
            titleView.isGone = true
        }
        if (cta != null) {
            callActionButtonView.text = cta
            callActionButtonView.isVisible = true
        } else {
            callActionButtonView.isGone = true
        }
        if (price != null) {
            priceView?.text = price
            priceView?.isVisible = true
        } else {
            priceView?.isGone = true
        }

        // The media view is registered only when a subclass overrides mediaView.
        mediaView?.let {
            adView.mediaView = it
        }
        // Asset views are registered before adView.setNativeAd, the order the Google Mobile Ads
        // SDK expects, and null views are passed as null.
        adView.callToActionView = callActionButtonView
        adView.headlineView = titleView
        adView.bodyView = subTitleView
        adView.iconView = iconView
        adView.starRatingView = ratingView
        adView.priceView = priceView
        adView.setNativeAd(nativeAd)
    }
}
