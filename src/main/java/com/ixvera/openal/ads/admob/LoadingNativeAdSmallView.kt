/*
 * A small native ad slot that shows a shimmer placeholder until setNativeAd passes the ad to the
 * included native view. That method then reveals the ad and hides the shimmer, which is the only
 * state change this view makes.
 */
package com.ixvera.openal.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ixvera.bah.openal.R
import com.google.android.gms.ads.nativead.NativeAd
import com.ixvera.bah.openal.databinding.LayoutLoadingNativeSmallBinding

class LoadingNativeAdSmallView : RelativeLayout {

    private val binding: LayoutLoadingNativeSmallBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated unattached and then added, so the binding belongs to this view's
        // single child.
        this.binding =
            LayoutLoadingNativeSmallBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_loading_native_small,
                    this,
                    false
                ).also { addView(it) }
            )

    }

    /**
     * The ad is bound before the included view is shown, so it never appears with empty assets.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        binding.included.setNativeAd(nativeAd)
        binding.included.visibility = View.VISIBLE
        binding.shimmerView.visibility = View.GONE
    }
}
