package unnamed

import com.ixvera.openal.component.chat.ChatActivity
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar

/**
 * One object serves several callback interfaces. Each method casts target to a different type, so
 * calling a method that does not match the target's type throws ClassCastException.
 */
class ChatRateHandler(val target: Any) : com.applovin.exoplayer2.l.p.a,
    OnCompleteListener<Void>,
    SynchronizationGuard.CriticalSection<Any>,
    TaskAction {

    /**
     * This ignores the task's result. The rated flag is set and the event is logged even when the
     * task failed.
     */
    override fun onComplete(flowTask: Task<Void>) {
        val activity = target as ChatActivity
        activity.prefs.putBoolean("key_rate_app", true)
        activity.logEvent("RATE_BY_CHAT", "rate")
    }

    override fun execute(): Any = (target as ClientHealthMetricsStore).loadClientMetrics()


    override fun invoke(event: Any) {
        com.applovin.exoplayer2.a.a.c0(target as com.applovin.exoplayer2.a.b.a, event as com.applovin.exoplayer2.a.b)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        SearchBar.a(target as SearchBar, enabled)
    }
}
