/*
 * Runs one of five actions, picked by kind, on target, with payload cast to the type that action
 * needs.
 */
package unnamed

import android.hardware.camera2.CameraDevice
import java.util.Objects

class TaskRunnable4(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cameraUseCase = target as CameraUseCase
                val surfaces = payload as List<*>
                try {
                    cameraUseCase.applySurfaces(surfaces)
                } finally {
                    // The release sits in finally, so the lock is freed even when applying the
                    // surfaces throws.
                    cameraUseCase.surfaceLock.release()
                }
            }
            1 -> {
                val callback = target as CameraStateCallbacks.Forwarder
                val cameraDevice = payload as CameraDevice
                callback.stateCallback.onDisconnected(cameraDevice)
            }
            2 -> {
                val stateCallback = target as ImageListenerHolder
                val image = payload as androidx.camera.core.c
                // This step only checks that the listener and the image are non-null, and throws
                // NullPointerException if either is null.
                Objects.requireNonNull(stateCallback.getListener())
                Objects.requireNonNull(image)
            }
            3 -> {
                val fragment = target as androidx.fragment.app.j
                val operation: androidx.fragment.app.j.b = payload as androidx.fragment.app.j.a
                // Nothing happens unless the operation is still in b_4.
                if (fragment.b_4.contains(operation)) {
                    val finalState = operation.a_4
                    val view = operation.c.mView
                    finalState.a(view)
                }
            }
            else -> {
                // Passes payload on as the exception for target; a payload that is not an
                // Exception throws ClassCastException.
                com.applovin.exoplayer2.b.g.a.d(target as com.applovin.exoplayer2.b.g.a, payload as Exception)
            }
        }
    }
}
