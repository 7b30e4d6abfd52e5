/*
 * Handles an interstitial ad leaving the screen the same way whether it was dismissed or failed to
 * show. The optional close listener is notified, then the ad reloads if the loader has autoReload
 * set.
 */
package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(
    @JvmField val listener: AdCloseListener?,
    @JvmField val policy: InterstitialAdLoader
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        if (listener != null) {
            listener.onClosed()
        }
        if (policy.autoReload) {
            policy.loadAd()
        }
    }

    /**
     * A failure to show is also reported to the listener as a close.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        if (listener != null) {
            listener.onClosed()
        }
        if (policy.autoReload) {
            policy.loadAd()
        }
    }
}
