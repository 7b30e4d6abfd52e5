package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvera.bah.openal.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixvera.bah.openal.databinding.MediumTemplateBinding
import unnamed.ViewBindingUtils

/**
 * Hosts the medium native ad layout and hands its pieces to BaseNativeAdView through the getters
 * below.
 */
class NativeAdTemplateView(context: Context, attr: AttributeSet?) :
    BaseNativeAdView(context, attr) {

    val viewBinding: MediumTemplateBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // template root itself and not this container.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gnt_medium_template_view, this, false)
            .also {
                addView(it)
            }

        // The first required child that is missing is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Unused children are still looked up so a layout lacking any of them fails here, at
        // construction, instead of later when the ad is bound.
        ViewBindingUtils.findChildViewById(R.id.ad_notification_view, view) as TextView?
            ?: missing(R.id.ad_notification_view)
        ViewBindingUtils.findChildViewById(R.id.background, view) as ConstraintLayout?
            ?: missing(R.id.background)
        val body = ViewBindingUtils.findChildViewById(R.id.body, view) as TextView?
            ?: missing(R.id.body)
        val cta = ViewBindingUtils.findChildViewById(R.id.cta, view) as AppCompatTextView?
            ?: missing(R.id.cta)
        // The icon id comes from the Unity Ads R class, so the layout must use that exact id.
        val icon = ViewBindingUtils.findChildViewById(com.unity3d.ads.R.id.icon, view) as ImageView?
            ?: missing(com.unity3d.ads.R.id.icon)
        val mediaView = ViewBindingUtils.findChildViewById(R.id.media_view, view) as MediaView?
            ?: missing(R.id.media_view)
        ViewBindingUtils.findChildViewById(R.id.middle, view) as ConstraintLayout?
            ?: missing(R.id.middle)
        // The layout root must itself be a NativeAdView; any other root fails this cast with a
        // ClassCastException.
        val nativeAdView = view as NativeAdView
        val primary = ViewBindingUtils.findChildViewById(R.id.primary, view) as TextView?
            ?: missing(R.id.primary)
        val ratingBar = ViewBindingUtils.findChildViewById(R.id.rating_bar, view) as AppCompatRatingBar?
            ?: missing(R.id.rating_bar)
        ViewBindingUtils.findChildViewById(R.id.row_two, view) as LinearLayout?
            ?: missing(R.id.row_two)
        ViewBindingUtils.findChildViewById(R.id.secondary, view) as TextView?
            ?: missing(R.id.secondary)

        // The root is passed twice, once as the binding root and once as the ad view.
        viewBinding = MediumTemplateBinding(
            nativeAdView, body, cta, icon, mediaView, nativeAdView, primary, ratingBar
        )
    }

    override fun getAdView(): NativeAdView {
        return viewBinding.nativeAdView
    }

    override fun getCallActionButtonView(): TextView {
        return viewBinding.cta
    }

    override fun getIconView(): ImageView {
        return viewBinding.icon
    }

    override fun getTitleView(): TextView {
        return viewBinding.primary
    }

    override fun getSubTitleView(): TextView? {
        return viewBinding.body
    }

    override fun getRatingView(): AppCompatRatingBar? {
        return viewBinding.ratingBar
    }

    /**
     * This template has no price field, so the price is never shown.
     */
    override fun getPriceView(): TextView? {
        return null
    }

    override fun getMediaView(): MediaView? {
        return viewBinding.mediaView
    }
}
