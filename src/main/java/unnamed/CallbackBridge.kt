/*
 * Adapts one target object to three callback interfaces. Each callback casts the target to the
 * type it expects, so if the target's type does not match the callback, a ClassCastException is
 * thrown.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixvera.openal.component.home.HomeActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CallbackBridge(val target: Any, val kind: Int) :
    OnUserEarnedRewardListener, OnCompleteListener<Void>, ActivityResultCallback<ActivityResult?> {

    override fun onActivityResult(value: ActivityResult?) {
        @Suppress("UNCHECKED_CAST")
        val listener = target as (ActivityResult?) -> Any?
        listener.invoke(value)
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        val listener = target as RewardedAdManager
        // Only a flag is set; the reward item itself is not read.
        listener.earnedReward = true
    }

    override fun onComplete(task: Task<Void>) {
        val listener = target as HomeActivity
        // This runs on any completion, since the task's outcome is not checked: the rate-app key
        // is stored and the home activity finishes.
        listener.preferences.putBoolean("key_rate_app", true)
        listener.finish()
    }
}
