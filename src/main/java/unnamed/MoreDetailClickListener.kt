/*
 * Decides what a click on the more-detail screen leads to. The result opens directly when in-app
 * buying is enabled or free uses remain. Otherwise, based on remote config and saved preferences,
 * it generates with an ad reward or a free generation, offers a watch-ad dialog, or shows an
 * upgrade message and opens a payment screen.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.MoreDetailBinding
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.moredetail.MoreDetailActivity
import com.ixvera.openal.domain.layer.ExploreModel

class MoreDetailClickListener(
    val activity: MoreDetailActivity,
    val binding: MoreDetailBinding,
    val model: ExploreModel?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Creates the BillingManager singleton on first use from the application instance, which
        // must already be set or the !! throws.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }
        if (BillingManager.instance!!.buyInappEnabled) {
            activity.openResult(binding, model)
        } else {
            val pro = AppPreferences2.getInstance()
            val remain = pro.getRemainingCount()
            // The remaining count is checked before the ad and free-generation paths; a count of 0
            // falls through to them.
            if (remain > 0) {
                activity.openResult(binding, model)
            } else if (RemoteConfigManager.instance.appConfig.enableWatchAdInDay) {
                if (pro.hasAdReward()) {
                    activity.onGenerateClicked(model)
                } else {
                    val dialog = WatchAdDialog(activity)
                    dialog.listener = WatchAdListener(activity)
                    dialog.show()
                }
            } else if (pro.canGenerateFree()) {
                activity.onGenerateClicked(model)
            } else {
                val message = activity.getString(R.string.require_update_to_pro)
                activity.showMessage(message)
                // A subscribeVersionEnable of exactly 1 picks PaymentActivity, and any other value
                // picks PaymentActivityV2; both get key_splash set to false.
                if (RemoteConfigManager.instance.chatConfig.subscribeVersionEnable == 1) {
                    val intent = Intent(activity, PaymentActivity::class.java).apply {
                        putExtra("key_splash", false)
                    }
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, PaymentActivityV2::class.java).apply {
                        putExtra("key_splash", false)
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
