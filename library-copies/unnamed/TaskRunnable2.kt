package unnamed

import android.content.Context
import java.util.concurrent.Executor

/**
 * Kind 0 registers a callback, and any other kind logs a one-time install ping. The meaning and
 * types of p1 to p3 depend on the kind.
 */
public class TaskRunnable2(
    val p1: Any,
    val kind: Int,
    val p2: Any,
    val p3: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val p1 = this.p1 as ListenerHost
                val p2 = this.p2 as Executor
                val p3 = this.p3 as CancelableTask
                val p0 = p1.registry
                // The callback is added to the list and mapped to its executor, so later dispatch
                // can find which executor runs it.
                p0.callbacks.add(p3)
                p0.executors.put(p3, p2)
            }
            else -> {
                val p1 = this.p1 as Context
                val p2 = this.p2 as String
                val p3 = this.p3 as String
                if (CrashShield.isObjectCrashing(AppEventLogger::class.java)) {
                    return
                }
                try {
                    val sharedPreferences = p1.getSharedPreferences(p2, Context.MODE_PRIVATE)
                    // The key is made per id from p3, so each id pings once. A stored value of 0
                    // means not yet sent.
                    val key = "${p3}pingForOnDevice"
                    if (sharedPreferences.getLong(key, 0L) == 0L) {
                        if (!CrashShield.isObjectCrashing(EventStore::class.java)) {
                            try {
                                // A failure to log the event is caught separately, so the
                                // timestamp is still written and the ping is not retried.
                                EventStore.logEvent(EventStore.EventSource.MOBILE_APP_INSTALL, p3, emptyList())
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(EventStore::class.java, e)
                            }
                        }
                        val editor = sharedPreferences.edit()
                        editor.putLong(key, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(AppEventLogger::class.java, e)
                }
            }
        }
    }
}
