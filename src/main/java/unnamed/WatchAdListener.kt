package unnamed

import android.app.Activity
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity

/**
 * The watch-ad dialog's button: shows the rewarded ad, or says that none is ready; watched to the end, it is today's
 * ad reward.
 */
class WatchAdListener(private val activity: Activity) : () -> Unit {
    /**
     * The dialog's context must be an Activity, or this constructor throws ClassCastException.
     */
    constructor(dialog: WatchAdDialog) : this(dialog.context as Activity)

    override fun invoke() {
        // Without an application instance, the tap does nothing.
        val adManager = OpenALApplication.instance?.adManager ?: return
        if (!adManager.isReady()) {
            BaseActivity.showMessage(activity, activity.getString(R.string.no_ad_available))
            return
        }
        // Set before show() so the callback is in place when the ad closes.
        adManager.setDismissCallback {
            if (adManager.earnedReward) {
                // Only an earned reward is recorded; closing the ad early records nothing.
                AppPreferences.getInstance().recordAdWatched()
            }
        }
        adManager.show(activity)
    }
}
