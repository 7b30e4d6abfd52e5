package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity

/** The chat's free-message offer of the quota dialog ([PurchaseDialog]). */
object ViewUtils {
    fun getAdFreeMessage(context: Context) = AdFreeMessage(context)
}

/** Plays the loaded rewarded ad in [context]'s activity; the earned reward gives the free chat replies back. */
class AdFreeMessage(private val context: Context) {
    fun show() {
        val manager = OpenALApplication.instance!!.adManager
        // With no ad ready, the user only sees a message; no callback is set and nothing changes.
        if (!manager.isReady()) {
            BaseActivity.showMessage(context, context.getString(R.string.no_ad_available))
            return
        }
        var activity = context
        // Unwraps ContextWrapper layers until an Activity is found; if none is found, the cast
        // below throws.
        while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
        manager.setDismissCallback {
            if (manager.earnedReward) {
                // Sets the count to the configured number rather than adding to what remains.
                AppPreferences.getInstance().setReplyAbility(AppConfigHolder.chatConfig.freeMessengerNumber)
            }
        }
        manager.show(activity as Activity)
    }
}
