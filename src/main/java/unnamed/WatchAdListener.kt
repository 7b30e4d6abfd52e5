package unnamed

import android.app.Activity
import com.ixvera.openal.base.OpenALApplication

/** The watch-ad dialog's button: shows the rewarded ad; watched to the end, it is today's ad reward. */
class WatchAdListener(private val activity: Activity) : () -> Unit {
    constructor(dialog: WatchAdDialog) : this(dialog.context as Activity)

    override fun invoke() {
        val adManager = OpenALApplication.instance?.adManager ?: return
        adManager.setDismissCallback {
            if (adManager.earnedReward) {
                AppPreferences.getInstance().recordAdWatched()
            }
        }
        adManager.show(activity)
    }
}
