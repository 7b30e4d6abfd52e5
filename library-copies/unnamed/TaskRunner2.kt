/*
 * A Runnable that branches on kind, casting target and argument to match. Kind 0 processes a
 * request. Kind 1 drops a capture session from the repository and reports it finished. Kind 2
 * attaches a completer, and kind 3 passes a captured image on after capture. Any other kind logs
 * an event named by the target string.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import java.util.Objects

internal class TaskRunner2(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as CancelableTask).process(argument as TaskRequest)
            }

            1 -> {
                (target as CaptureSessionBase).run {
                    val session = argument as SyncCaptureSession
                    // Both lists change under the repository lock, so other holders of the lock
                    // never see the session in only one of them.
                    synchronized(sessionRepository.lock) {
                        sessionRepository.sessions.remove(this)
                        sessionRepository.creatingSessions.remove(this)
                    }
                    // The session's own hook runs first. requireNonNull then throws if no state
                    // callback is set, before the callback is told.
                    onSessionFinished(session)
                    Objects.requireNonNull(stateCallback)
                    stateCallback.onSessionFinished(session)
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as PendingResult).attach(argument as FutureCompleter.Completer<Any?>)
            }

            3 -> {
                (target as CaptureCallbackHolder).run {
                    val image = argument as androidx.camera.core.c
                    (pendingRequest as ImageSaverResult).run {
                        ThreadChecks.checkMainThread()

                        // An aborted request drops the image. Otherwise capture must already be
                        // done before it goes to the app executor as a kind-2 ImageResultTask.
                        if (!aborted) {
                            StateChecks.checkState(captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()")
                            markComplete()
                            val saverTask = pictureRequest
                            saverTask.getAppExecutor().execute(ImageResultTask(2, saverTask, image))
                        }
                    }
                }
            }

            else -> {
                (target as String).run {
                    val parameters = argument as Bundle
                    // Logging is skipped while EventReporter is flagged as crashing. Failures are
                    // reported instead of thrown.
                    if (!ErrorReporter.isCrashing(EventReporter::class.java)) {
                        try {
                            val context: Context = SessionIds.getApplicationContext()
                            // Each call builds a new EventLogger on the application context.
                            EventLogger(context, null).logEvent(this, parameters)
                        } catch (e: Throwable) {
                            ErrorReporter.handleThrowable(EventReporter::class.java, e)
                        }
                    }
                }
            }
        }
    }
}
