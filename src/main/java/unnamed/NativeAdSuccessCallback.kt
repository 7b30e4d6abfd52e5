package unnamed

import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.ixvera.openal.ads.admob.NativiveAdSmallView

/** Shows a loaded native ad in the history list's ad slot, with the slot's own layout params. */
class NativeAdSuccessCallback(
    private val params: ViewGroup.LayoutParams,
    private val holder: HistoryScreenAdapter.NativeAdViewHolder
) : (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {
        val adView = NativiveAdSmallView(holder.binding.root.context, null)
        // A null ad returns before the slot is touched, so any earlier ad stays.
        adView.setNativeAd(ad ?: return)
        // Cleared first so a reused holder never shows two ads.
        holder.binding.adContainer.removeAllViews()
        holder.binding.adContainer.addView(adView)
        holder.binding.adContainer.layoutParams = params
    }
}
