/*
 * Wraps the MAX rewarded ad for its unit. load registers this helper as the listener and starts
 * loading, and show stores the callback and displays the ad. When the ad closes or fails to show,
 * the stored callback runs and the next load begins.
 */
package unnamed

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/** One AppLovin MAX rewarded ad for a screen: loaded ahead, shown on request, and loaded again after it closes. */
class RewardAdHelper(activity: Activity) : MaxRewardedAdListener {

    /** Told when the ad shown has closed. */
    abstract class RewardAdCallback : DismissListener

    private val rewardedAd = MaxRewardedAd.getInstance("<APPLOVIN_REWARD_UNIT_ID>", activity)
    private var dismissListener: DismissListener? = null

    /**
     * Must run before show, since the listener set here is what delivers the close callbacks.
     */
    fun load() {
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    fun isReady() = rewardedAd.isReady

    fun show(listener: DismissListener) {
        dismissListener = listener
        rewardedAd.showAd()
    }

    override fun onAdHidden(ad: MaxAd) {
        dismissListener?.onDismiss()
        rewardedAd.loadAd()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        dismissListener?.onDismiss()
        rewardedAd.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    /**
     * The reward itself is not recorded here; callers learn only that the ad closed.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}
