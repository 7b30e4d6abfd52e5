/*
 * Runs one of four actions chosen by kind, casting the two untyped arguments to the types that
 * branch expects. Kind 0 hands an image reader wrapper to a callback. Kind 1 passes both arguments
 * to a library call. Kind 2 adds an app event to the shared queue and then flushes it or schedules
 * a flush. Any other kind looks up settings for an app id and posts them to a login button on its
 * activity's UI thread. If an argument's runtime type does not match its branch, the cast throws
 * ClassCastException.
 */
package unnamed

import com.facebook.login.widget.LoginButton
import java.util.concurrent.TimeUnit

class DispatchRunnable8(
    val kind: Int, val first: Any, val second: Any
) : Runnable {
    override fun run() {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    val appId = first as String
                    val button = second as LoginButton
                    // The settings are fetched on whatever thread runs this runnable. Only the
                    // hand-off to the button is posted to the activity's UI thread.
                    val settings = AppSettingsFetcher.querySettings(appId, false)
                    button.activity.runOnUiThread(PairRunnable(4, button, settings))
                } else {
                    val pair = first as AccessTokenAppIdPair
                    val event = second as AppEvent
                    if (!CrashShield.isObjectCrashing(AppEventQueue::class.java)) {
                        try {
                            val collection = AppEventQueue.appEventCollection
                            // Only the add is done under the collection's lock. The count checked
                            // below is read after the lock is released.
                            synchronized(collection) {
                                collection.getEventsState(pair)?.addEvent(event)
                            }
                            // With a threshold of 100, the 101st queued event triggers an
                            // immediate flush. The exception is the EXPLICIT_ONLY behavior, which
                            // never flushes here and only schedules.
                            if (EventLogger.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                                AppEventQueue.appEventCollection.eventCount() > AppEventQueue.eventThreshold
                            ) {
                                AppEventQueue.flush(FlushReason.EVENT_THRESHOLD)
                            } else if (AppEventQueue.scheduledFlush == null) {
                                AppEventQueue.scheduledFlush = AppEventQueue.executor.schedule(
                                    AppEventQueue.flushRunnable, 15L, TimeUnit.SECONDS
                                )
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(AppEventQueue::class.java, e)
                        }
                    }
                }
            } else {
                com.applovin.exoplayer2.m.n.a.f(first as com.applovin.exoplayer2.m.n.a, second as String)
            }
        } else {
            val wrapper = first as ImageReaderWrapper
            val callback = second as CallbackHolder.Callback
            callback.onCallback(wrapper)
        }
    }
}
