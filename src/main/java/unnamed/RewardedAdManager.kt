package unnamed

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps one AdMob rewarded ad loaded for the chat's reward offer. */
class RewardedAdManager(private val context: Context) {
    var rewardedAd: RewardedAd? = null

    fun load() {
        RewardedAd.load(context, "<ADMOB_REWARD_CHAT_UNIT_ID>", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }
}
