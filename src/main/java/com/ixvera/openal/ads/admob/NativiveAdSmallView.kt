/*
 * Builds the small native-ad view by inflating the small template, attaching it as this view's
 * child, checking its required children, and binding it. After binding, an outline drawable is
 * applied as the ad view's background. The overridden properties hand BaseNativeAdView the bound
 * title, body, call-to-action and icon, while rating and price always return null.
 */
package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvera.bah.openal.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.core.content.ContextCompat
import com.ixvera.bah.openal.databinding.NativeSmallTemplateBinding
import androidx.viewbinding.ViewBindings

class NativiveAdSmallView(context: Context, attr: AttributeSet?) : BaseNativeAdView(context, attr) {
    val viewBinding: NativeSmallTemplateBinding

    init {
        // attachToRoot is false, so the returned view is the template root; it is added by hand
        // and used for all lookups below.
        val view = LayoutInflater.from(context).inflate(R.layout.native_small_template, this, false)
            .also {
                addView(it)
            }

        // The first required child that is missing is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        ViewBindings.findChildViewById<View>(view, R.id.ad_notification_view) as AppCompatTextView?
            ?: missing(R.id.ad_notification_view)
        ViewBindings.findChildViewById<View>(view, R.id.background) as ConstraintLayout?
            ?: missing(R.id.background)
        val body = ViewBindings.findChildViewById<View>(view, R.id.body) as AppCompatTextView?
            ?: missing(R.id.body)
        val cta = ViewBindings.findChildViewById<View>(view, R.id.cta) as AppCompatTextView?
            ?: missing(R.id.cta)
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as AppCompatImageView?
            ?: missing(R.id.icon)
        // The media view must exist in the layout even though this class does not override
        // mediaView.
        ViewBindings.findChildViewById<View>(view, R.id.media_view) as MediaView?
            ?: missing(R.id.media_view)
        // Throws ClassCastException unless the inflated root is a NativeAdView.
        val nativeAdView = view as NativeAdView
        val primary = ViewBindings.findChildViewById<View>(view, R.id.primary) as AppCompatTextView?
            ?: missing(R.id.primary)
        ViewBindings.findChildViewById<View>(view, R.id.secondary) as TextView?
            ?: missing(R.id.secondary)

        viewBinding = NativeSmallTemplateBinding.bind(view)
        // Applied after binding, so this drawable replaces any background the layout set on the
        // root NativeAdView.
        viewBinding.nativeAdView.background =
            ContextCompat.getDrawable(context, R.drawable.gnt_outline_shape)
    }


    override val adView: NativeAdView get() {
        return viewBinding.nativeAdView
    }

    override val callActionButtonView: TextView get() {
        return viewBinding.cta
    }

    override val iconView: ImageView get() {
        return viewBinding.icon
    }

    override val titleView: TextView get() {
        return viewBinding.primary
    }

    override val subTitleView: TextView? get() {
        return viewBinding.body
    }

    /**
     * Returning null tells callers this small template shows no star rating.
     */
    override val ratingView: AppCompatRatingBar? get() {
        return null
    }

    override val priceView: TextView? get() {
        return null
    }

}
