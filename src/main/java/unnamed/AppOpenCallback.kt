package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** When the app-open ad closes or fails to show: drops it, tells [callback], and loads the next one. */
class AppOpenCallback(
    private val holder: AppOpenAdHolder,
    private val callback: AppOpenAdHolder.AdShowCallback,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = done()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = done()

    private fun done() {
        // Dropped before load(), which returns early while an ad is held. Without this, no new ad
        // would load.
        holder.appOpenAd = null
        holder.isShowing = false
        callback.onShowAdComplete()
        // The next ad starts loading right away, so one is ready for the next return to the
        // foreground.
        holder.load(activity)
    }
}
