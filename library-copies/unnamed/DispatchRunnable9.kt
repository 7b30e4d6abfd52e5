/*
 * Runs one of five actions, chosen by kind, with target and argument cast to the types that action
 * needs. A kind paired with the wrong objects fails with ClassCastException when run. Kind 0 drops
 * capture callbacks that match a finished capture result. Kind 1 passes the holder's session and
 * the given session to CameraSessionUtils.close. Kind 2 queues a runnable on a serial executor,
 * kind 3 notifies table observers, and any other kind forwards to the token provider.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.TotalCaptureResult
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider

class DispatchRunnable9(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as CaptureCallbacks.Holder
                val result = argument as TotalCaptureResult
                holder.run {
                    // Matches are collected first and removed in one step after the loop, so the
                    // callbacks collection is not changed while it is being iterated.
                    val matchedCallbacks = HashSet<CaptureCallbacks.Callback>()
                    for (callback :CaptureCallbacks.Callback in callbacks) {
                        if (callback.matches(result)) {
                            matchedCallbacks.add(callback)
                        }
                    }
                    if (!matchedCallbacks.isEmpty()) {
                        callbacks.removeAll(matchedCallbacks)
                    }
                }
            }
            1 -> {
                val holder = target as CaptureSessionHolder
                val session = argument as CameraCaptureSession
                CameraSessionUtils.close(holder.captureSession, session)
            }
            2 -> {
                val executor = target as SerialExecutor
                val runnable = argument as Runnable
                // A refused offer returns false, which check turns into an IllegalStateException
                // with this message. scheduleNext runs only after the task has been queued.
                check(executor.tasks.offer(runnable)) { "cannot enqueue any more runnables" }
                executor.scheduleNext()
            }
            3 -> {
                val tracker = target as RoomTracker
                val tables = argument as Array<String>
                val invalidationTracker = tracker.invalidationTracker
                // Observers receive a copy, not the caller's array.
                val tablesArg = tables.copyOf(tables.size)
                // Holding the observers lock keeps the map from changing during the loop.
                synchronized(invalidationTracker.observers) {
                    // Every observer except the tracker's own is told about the changed tables
                    for ((key, value) in invalidationTracker.observers) {
                        if (key !is RoomTracker.TableObserver) {
                            value.onInvalidated(tablesArg)
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 3 reaches this branch, including negative values.
                AndroidAppCheckTokenProvider.c(
                    target as TokenProvider.TokenChangeListener,
                    argument as AppCheckTokenResult
                )
            }
        }
    }
}
