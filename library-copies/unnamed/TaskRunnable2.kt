/*
 * Runs one of two jobs picked by kind, casting the untyped parameters to the types that job needs,
 * so a mismatched kind and argument throws ClassCastException. Kind 0 registers a callback and its
 * executor with a listener host's registry. Any other kind sends one install event per application
 * id and records a timestamp in private shared preferences.
 */
package unnamed

import android.content.Context
import java.util.concurrent.Executor

public class TaskRunnable2(
    val p1: Any,
    val kind: Int,
    val p2: Any,
    val p3: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val host = this.p1 as ListenerHost
                val executor = this.p2 as Executor
                val callback = this.p3 as CancelableTask
                val registry = host.registry
                // The callback is added to the list and also keyed to its executor, so the
                // executor can be found from the callback.
                registry.callbacks.add(callback)
                registry.executors.put(callback, executor)
            }
            else -> {
                val context = this.p1 as Context
                val preferencesName = this.p2 as String
                val applicationId = this.p3 as String
                // If CrashShield has flagged AppEventLogger, the job returns without reading or
                // writing preferences.
                if (CrashShield.isObjectCrashing(AppEventLogger::class.java)) {
                    return
                }
                try {
                    val sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    // The key is made per applicationId, so each id pings once. A stored value of 0
                    // means not yet sent.
                    val key = "${applicationId}pingForOnDevice"
                    if (sharedPreferences.getLong(key, 0L) == 0L) {
                        if (!CrashShield.isObjectCrashing(EventStore::class.java)) {
                            try {
                                // A throwable here is handed to CrashShield for EventStore and
                                // does not stop the timestamp write below.
                                EventStore.logEvent(EventStore.EventSource.MOBILE_APP_INSTALL, applicationId, emptyList())
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(EventStore::class.java, e)
                            }
                        }
                        // The timestamp is stored even when the event was skipped or failed, so a
                        // later run sees a nonzero value and does not retry for this id.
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
