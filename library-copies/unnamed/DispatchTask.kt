/*
 * One Runnable type serves several callers, and kind picks what run does with target and argument.
 * Kind 0 reports a configured capture session. Kind 1 passes a saved-file result on after capture.
 * Kind 2 waits for a surface to terminate, then logs counts, or logs and throws. Kind 3 adds a
 * reveal listener, kind 4 signals a loaded callback, and kind 5 logs the login heartbeat event.
 * Any other kind forwards a database snapshot to its producer.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$snapshots$1$listener$1`

internal class DispatchTask(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    /**
     * target and argument are cast to the types that kind needs, so a mismatched pair throws
     * ClassCastException when run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (target as SessionStateCallbacks.CaptureSessionHolder).let { holder ->
                    holder.callback.onConfigured(argument as CameraCaptureSession)
                }
            }

            1 -> {
                (target as CaptureCallbackHolder).run {
                    val results = argument as CaptureOutputs.FileResult
                    (pendingRequest as ImageSaverResult).run {
                        ThreadChecks.checkMainThread()

                        // An aborted request drops the result. Otherwise the capture future must
                        // already be done, or checkState fails.
                        if (!aborted) {
                            StateChecks.checkState(captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()")
                            // The request is marked complete before its result is handed to the
                            // app executor as a kind-2 MultiArgRunnable.
                            markComplete()
                            val saverTask = pictureRequest
                            saverTask.getAppExecutor().execute(MultiArgRunnable(2, saverTask, results))
                        }
                    }
                }
            }

            2 -> {
                (target as DeferrableSurface).let { deferrableSurface ->
                    val stackTrace = argument as String
                    try {
                        // Waits on the termination future. Any exception from it, including
                        // interruption, goes to the catch branch.
                        deferrableSurface.terminationFuture.get()
                        // The surface has finished, so the shared used count drops by one. The
                        // total count is only read for the log.
                        deferrableSurface.logCounts(
                            DeferrableSurface.USED_COUNT.decrementAndGet(),
                            DeferrableSurface.TOTAL_COUNT.get(),
                            "Surface terminated",
                        )
                    } catch (e: Exception) {
                        CameraLogger.error(
                            "DeferrableSurface",
                            "Unexpected surface termination for " +
                                    deferrableSurface +
                                    "\nStack Trace:\n" +
                                    stackTrace,
                        )
                        // The lock is held while closed and useCount are read, so the message sees
                        // both values from one moment. The throw leaves the block and releases the
                        // lock.
                        synchronized(deferrableSurface.lock) {
                            throw IllegalArgumentException(
                                String.format(
                                    "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                    deferrableSurface,
                                    deferrableSurface.closed,
                                    deferrableSurface.useCount,
                                ),
                                e,
                            )
                        }
                    }
                }
            }

            3 -> {
                (target as RevealHolder).let { revealHolder ->
                    revealHolder.listeners.add(argument as RevealHolder.Listener)
                }
            }

            4 -> {
                val callback = target as Loader.Callback
                val progressStream = argument as ProgressOutputStream
                // The callback must also be a DefaultCallback, or this cast throws.
                val defaultCallback = callback as Loader.DefaultCallback
                val loader = progressStream.loader
                defaultCallback.onLoaded()
            }

            5 -> {
                (target as HeartbeatLogger).let { heartbeatLogger ->
                    val bundle = argument as Bundle
                    // Nothing is logged while the reporter flags HeartbeatLogger as crashing. A
                    // throwable from logging is reported instead of being thrown on.
                    if (!ErrorReporter.isCrashing(HeartbeatLogger::class.java)) {
                        try {
                            heartbeatLogger.eventLogger.logEvent(bundle, "fb_mobile_login_heartbeat")
                        } catch (e: Throwable) {
                            ErrorReporter.handleThrowable(HeartbeatLogger::class.java, e)
                        }
                    }
                }
            }

            else -> {
                (target as SnapshotProducerScope).let { producerScope ->
                    `DatabaseKt$snapshots$1$listener$1`.a(producerScope, argument as DataSnapshot)
                }
            }
        }
    }
}
