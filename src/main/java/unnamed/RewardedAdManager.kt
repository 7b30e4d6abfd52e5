package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Keeps one AdMob rewarded ad loaded (OpenALApplication.adManager): shown on request, then the next one loads;
 * [earnedReward] tells whether the user watched it to the end.
 */
class RewardedAdManager(private val context: Context) {
    var rewardedAd: RewardedAd? = null
    var earnedReward = false
    private var dismissCallback: (() -> Unit)? = null

    fun load() {
        // Only success stores an ad; a failed load leaves rewardedAd null until load runs again.
        RewardedAd.load(context, "<ADMOB_REWARD_CHAT_UNIT_ID>", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }

    fun isReady() = rewardedAd != null

    /** What runs once the next ad shown has closed. */
    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun show(activity: Activity) {
        // Does nothing when no ad is loaded.
        val ad = rewardedAd ?: return
        // Cleared before showing so one ad is never shown twice; the next comes from load after
        // dismissal.
        rewardedAd = null
        // Reset so a reward from the previous ad does not carry over.
        earnedReward = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                dismissCallback?.invoke()
                load()
            }
        }
        ad.show(activity, CallbackBridge(this, 0))
    }
}
