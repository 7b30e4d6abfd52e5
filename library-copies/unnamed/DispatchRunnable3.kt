/*
 * Runs one of two deferred actions picked by type. Type 0 hands an active capture session to the
 * holder's callback. Any other type restarts the indexing manager's timer, so the given task runs
 * at once and then every 1000 ms.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import java.util.Timer
import java.util.TimerTask

class DispatchRunnable3(
    val type: Int,
    val target: Any,
    val arg: Any
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val holder = target as Camera2Session.CaptureSessionHolder
                val session = arg as CameraCaptureSession
                holder.callback.onActive(session)
            }
            else -> {
                val manager = target as IndexingManager
                val task = arg as TimerTask
                // The whole branch is skipped while CrashShield reports IndexingManager as
                // crashing; throwables that escape the inner catch go back to CrashShield.
                if (!CrashShield.isObjectCrashing(IndexingManager::class.java)) {
                    try {
                        try {
                            // Cancelling the old timer first leaves a single timer running the
                            // task; a task already scheduled makes scheduleAtFixedRate throw,
                            // which is only logged.
                            manager.timer?.cancel()
                            manager.task = null
                            val timer = Timer()
                            timer.scheduleAtFixedRate(task, 0, 1000)
                            manager.timer = timer
                        } catch (ex: Exception) {
                            Log.e(IndexingManager.TAG, "Error scheduling indexing job", ex)
                        }

                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IndexingManager::class.java, th)
                    }
                }
            }
        }
    }
}
