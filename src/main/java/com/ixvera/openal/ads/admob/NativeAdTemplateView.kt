/*
 * Inflates the medium native-ad layout as a child of this view, checks that each required child
 * exists, then binds it and exposes the bound children through the BaseNativeAdView properties.
 * Every getter reads viewBinding, so the init block must finish before any of them is used. The
 * body text, rating bar and media view are exposed, while the price slot always returns null.
 */
package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvera.bah.openal.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixvera.bah.openal.databinding.GntMediumTemplateViewBinding
import androidx.viewbinding.ViewBindings

class NativeAdTemplateView(context: Context, attr: AttributeSet?) :
    BaseNativeAdView(context, attr) {

    val viewBinding: GntMediumTemplateViewBinding

    init {
        // Inflating with attachToRoot false returns the template root itself rather than this
        // view, so the root can be cast and bound below; it is then added by hand.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gnt_medium_template_view, this, false)
            .also {
                addView(it)
            }

        // The first required child that is missing is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the template hierarchy by ID and casts the result. A child of an
        // unexpected type fails with ClassCastException, and an absent one reaches missing and
        // stops construction.
        ViewBindings.findChildViewById<View>(view, R.id.ad_notification_view) as TextView?
            ?: missing(R.id.ad_notification_view)
        ViewBindings.findChildViewById<View>(view, R.id.background) as ConstraintLayout?
            ?: missing(R.id.background)
        val body = ViewBindings.findChildViewById<View>(view, R.id.body) as TextView?
            ?: missing(R.id.body)
        val cta = ViewBindings.findChildViewById<View>(view, R.id.cta) as AppCompatTextView?
            ?: missing(R.id.cta)
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
            ?: missing(R.id.icon)
        val mediaView = ViewBindings.findChildViewById<View>(view, R.id.media_view) as MediaView?
            ?: missing(R.id.media_view)
        ViewBindings.findChildViewById<View>(view, R.id.middle) as ConstraintLayout?
            ?: missing(R.id.middle)
        // The template root must itself be a NativeAdView, otherwise this cast throws
        // ClassCastException.
        val nativeAdView = view as NativeAdView
        val primary = ViewBindings.findChildViewById<View>(view, R.id.primary) as TextView?
            ?: missing(R.id.primary)
        val ratingBar = ViewBindings.findChildViewById<View>(view, R.id.rating_bar) as AppCompatRatingBar?
            ?: missing(R.id.rating_bar)
        ViewBindings.findChildViewById<View>(view, R.id.row_two) as LinearLayout?
            ?: missing(R.id.row_two)
        ViewBindings.findChildViewById<View>(view, R.id.secondary) as TextView?
            ?: missing(R.id.secondary)

        // Reached only when all eleven looked-up children were found, so viewBinding is assigned
        // exactly once.
        viewBinding = GntMediumTemplateViewBinding.bind(view)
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

    override val ratingView: AppCompatRatingBar? get() {
        return viewBinding.ratingBar
    }

    /**
     * This template has no price field, so callers get null and must treat the price as absent.
     */
    override val priceView: TextView? get() {
        return null
    }

    override val mediaView: MediaView? get() {
        return viewBinding.mediaView
    }
}
