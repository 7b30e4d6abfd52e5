/*
 * Runs one deferred action picked by an integer selector, casting its three untyped arguments to
 * the types that action needs.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class DispatchRunnable4(
    private val arg1: Any?,
    private val arg3: Int,
    private val arg2: Any?,
    private val arg4: Any?
) : Runnable {

    override fun run() {
        // Casts happen only inside the chosen branch, so mismatched arguments fail with
        // ClassCastException at run time; any selector besides 0, 1 or 2 hands arg4, as a
        // Throwable, to the ErrorCallback in arg2 with the task's owner.
        when (arg3) {
            0 -> CameraSessionHelper.notifySurface(
                callback = (arg1 as CameraController.CaptureSessionHolder).callback,
                session = arg2 as CameraCaptureSession,
                surface = arg4 as Surface
            )

            1 -> {
                Validators.verify(arg1)
                arg2 as SqlQuery
                arg4 as QueryInterceptor
                // The owning instance is never available here, so this branch always fails.
                throw NullPointerException()
            }

            2 -> Utils.e(arg1 as Callable<*>, arg2 as Executor, arg4 as TaskCompletionSource<*>)
            else -> (arg1 as ErrorReportTask).let { task ->
                (arg2 as ErrorCallback).onError(task.owner, arg4 as Throwable)
            }
        }
    }
}
