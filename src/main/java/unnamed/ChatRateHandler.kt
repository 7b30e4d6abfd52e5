package unnamed

import com.ixvera.openal.component.chat.ChatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Records that the user went through the review flow from the chat screen.
 */
class ChatRateHandler(val target: Any) : OnCompleteListener<Void> {

    /**
     * This ignores the task's result. The rated flag is set and the event is logged even when the
     * task failed.
     */
    override fun onComplete(flowTask: Task<Void>) {
        val activity = target as ChatActivity
        activity.prefs.putBoolean("key_rate_app", true)
        activity.logEvent("RATE_BY_CHAT", "rate")
    }
}
