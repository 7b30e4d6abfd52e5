package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvera.bah.openal.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import unnamed.ContextCompatHelper
import com.ixvera.bah.openal.databinding.SmallTemplateBinding
import unnamed.ViewBindingUtils

/**
 * Small native ad template without rating, price or media; it otherwise mirrors
 * NativeAdTemplateView.
 */
class NativiveAdSmallView(context: Context, attr: AttributeSet?) : BaseNativeAdView(context, attr) {
    val viewBinding: SmallTemplateBinding

    init {
        // Attached by hand after inflating so the template root is kept as the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.native_small_template, this, false)
            .also {
                addView(it)
            }

        // The first required child that is missing is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        ViewBindingUtils.findChildViewById(R.id.ad_notification_view, view) as AppCompatTextView?
            ?: missing(R.id.ad_notification_view)
        ViewBindingUtils.findChildViewById(R.id.background, view) as ConstraintLayout?
            ?: missing(R.id.background)
        val body = ViewBindingUtils.findChildViewById(R.id.body, view) as AppCompatTextView?
            ?: missing(R.id.body)
        val cta = ViewBindingUtils.findChildViewById(R.id.cta, view) as AppCompatTextView?
            ?: missing(R.id.cta)
        val icon = ViewBindingUtils.findChildViewById(com.unity3d.ads.R.id.icon, view) as AppCompatImageView?
            ?: missing(com.unity3d.ads.R.id.icon)
        // The media view is required in the layout but is not bound, so getMediaView keeps the
        // base behaviour.
        ViewBindingUtils.findChildViewById(R.id.media_view, view) as MediaView?
            ?: missing(R.id.media_view)
        // The template root must be a NativeAdView or this cast throws.
        val nativeAdView = view as NativeAdView
        val primary = ViewBindingUtils.findChildViewById(R.id.primary, view) as AppCompatTextView?
            ?: missing(R.id.primary)
        ViewBindingUtils.findChildViewById(R.id.secondary, view) as TextView?
            ?: missing(R.id.secondary)

        viewBinding = SmallTemplateBinding(nativeAdView, body, cta, icon, nativeAdView, primary)
        // Set after the binding is built because the outline is drawn on the ad view root.
        viewBinding.nativeAdView.background =
            ContextCompatHelper.getDrawable(context, R.drawable.gnt_outline_shape)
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

    /**
     * The small layout has no rating bar, so no rating is shown.
     */
    override fun getRatingView(): AppCompatRatingBar? {
        return null
    }

    override fun getPriceView(): TextView? {
        return null
    }

}
