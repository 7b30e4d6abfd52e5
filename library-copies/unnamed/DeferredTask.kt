/*
 * Runs one of several deferred actions chosen by type, with first and second as that action's two
 * arguments. Each branch casts them to the types it needs, so a caller must pair each type with
 * matching objects. Types 2 and 3 guard their work with CrashShield: they skip it when the target
 * is marked as crashing, and they report throwables instead of letting them escape run.
 */
package unnamed

import android.app.job.JobParameters
import android.util.Log

import androidx.fragment.app.FragmentManager

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

class DeferredTask(private val type: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        // Any type outside 0 to 3, including negative values, falls through to the final branch.
        when (type) {
            0 -> {
                val transitionInfo = first as androidx.fragment.app.b.c
                val operation = second as androidx.fragment.app.j.b
                transitionInfo.a()
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }

            1 -> com.applovin.exoplayer2.d.g.a.c(first as com.applovin.exoplayer2.d.g.a, second as com.applovin.exoplayer2.d.g)
            2 -> {
                val key = first as String
                val value = second as String
                if (!CrashShield.isObjectCrashing(PrefsStore::class.java)) {
                    try {
                        // Initializes PrefsStore on first use, so sharedPreferences is ready
                        // before the write; apply() then commits the edit asynchronously.
                        if (!PrefsStore.initialized.get()) {
                            PrefsStore.initialize()
                        }
                        PrefsStore.sharedPreferences.edit().putString(key, value).apply()
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(PrefsStore::class.java, th)
                    }
                }
            }

            3 -> {
                val applicationId = first as String
                val event = second as AppEvent
                if (!CrashShield.isObjectCrashing(AppEventLogger::class.java)) {
                    try {
                        // Wraps the single event in a one-element list. Failures inside the send
                        // are reported against RemoteEventSender, and anything else against
                        // AppEventLogger.
                        val appEvents = listOf(event)
                        if (!CrashShield.isObjectCrashing(RemoteEventSender::class.java)) {
                            try {
                                RemoteEventSender.sendEvents(RemoteEventSender.EventType.CUSTOM_APP_EVENTS, applicationId, appEvents)
                            } catch (th: Throwable) {
                                CrashShield.handleThrowable(RemoteEventSender::class.java, th)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(AppEventLogger::class.java, th)
                    }
                }
            }

            else -> JobInfoSchedulerService.a(first as JobInfoSchedulerService, second as JobParameters)
        }
    }
}
