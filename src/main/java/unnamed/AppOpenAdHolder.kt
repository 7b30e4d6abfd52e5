/*
 * Guards loading with two checks, so at most one request is pending and a loaded ad is kept until
 * appOpenAd is cleared. This class never changes isShowing; AppOpenCallback resets it along with
 * appOpenAd.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Keeps one AdMob app-open ad loaded, for OpenALApplication to show when the app comes back to the foreground. */
class AppOpenAdHolder {
    interface AdShowCallback {
        fun onShowAdComplete()
    }

    var appOpenAd: AppOpenAd? = null
    var isShowing = false
    private var isLoading = false

    fun load(context: Context) {
        // Skips the call while a request is pending or an ad is kept, so repeated calls make no
        // duplicate requests.
        if (isLoading || appOpenAd != null) return
        isLoading = true
        AppOpenAd.load(context, "<ADMOB_APP_OPEN_UNIT_ID>", AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoading = false
            }

            // A failure only frees the flag; nothing here retries, so the next load call starts
            // over.
            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
            }
        })
    }
}
