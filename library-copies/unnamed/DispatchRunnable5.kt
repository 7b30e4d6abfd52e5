/*
 * Runs one of three callbacks chosen by kind, casting target and argument to the types that branch
 * expects. A kind whose target does not match throws ClassCastException.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession

class DispatchRunnable5(val kind: Int, val target: Any, val argument: Any) : Runnable  {

    override fun run() {
        when (kind) {
            0 -> {
                val thisUseCase = target as CameraUseCase
                val useCaseId = argument as String
                thisUseCase.debugLog("Use case " + useCaseId + " INACTIVE", null)
                // The use case is marked inactive before the session config is rebuilt, so the
                // rebuilt config sees the new state.
                thisUseCase.useCaseAttachState.setUseCaseInactive(useCaseId)
                thisUseCase.updateSessionConfig()
            }
            1 -> {
                val holder = target as Camera2Session.CaptureSessionHolder
                val session = argument as CameraCaptureSession
                holder.stateCallback.onReady(session)
            }
            else -> {
                val listenerRecord = target as SidecarLayoutComponent.ListenerRecord
                val windowLayoutInfo = argument as WindowLayoutInfo2
                listenerRecord.callback.accept(windowLayoutInfo)
            }
        }
    }
}
