package unnamed

import android.net.Uri
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import com.ixvera.openal.component.home.HomeActivity
import com.canhub.cropper.CropImageActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import org.json.JSONException

/**
 * A single class serves several callback interfaces. Each method casts target to its own expected
 * type, so an instance is valid only for the callbacks matching how it was built.
 */
class CallbackBridge(val target: Any, val kind: Int) :
    FutureAdapter.Resolver, ObservableValue.Observer, OnUserEarnedRewardListener, OnCompleteListener<Any?>,
    ResultCallback, Continuation<Any?, Any?>, WebViewCompat.WebMessageListener {

    override fun onResult(value: Any?) {
        when (kind) {
            5 -> {
                val activity = target as CropImageActivity
                val success = value as Boolean
                // A true result passes activity.I to w, and false passes null.
                if (success) {
                    activity.w(activity.I)
                } else {
                    activity.w(null)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (ActivityResult?) -> Any?
                listener.invoke(value as ActivityResult?)
            }
        }
    }

    /**
     * The completer is stored on the target, and the returned string labels the pending result.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer?): Any? {
        when (kind) {
            0 -> {
                val listener = target as CapturePipeline.ResultListener
                listener.completer = completer
                return "waitFor3AResult"
            }
            else -> {
                val surface = target as DeferrableSurface
                // The completer is written under surface.lock so code reading it under the same
                // lock sees it.
                synchronized(surface.lock) {
                    surface.closeCompleter = completer
                }
                return "DeferrableSurface-close($surface)"
            }
        }
    }

    /**
     * Only the flag is set; the reward item is not inspected.
     */
    override fun onUserEarnedReward(p0: RewardItem) {
        val listener = target as RewardAdsManager
        listener.earnedReward = true
    }

    /**
     * Completion counts whether the task succeeded or failed: the rate-app flag is saved and the
     * activity finishes either way.
     */
    override fun onComplete(task: Task<Any?>) {
        val listener = target as HomeActivity
        listener.preferences.putBoolean("key_rate_app", true)
        listener.finish()
    }

    @Throws(JSONException::class)
    override fun onPostMessage(view: WebView, message: WebMessage, uri: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy) {
        val listener = target as WebViewBridgeInterface
        listener.onHandleInvocation(view, message, uri, isMainFrame, replyProxy)
    }

    override fun then(p0: Task<Any?>): Any? {
        return FirebaseRemoteConfig.i(target as FirebaseRemoteConfig, p0)
    }
}
