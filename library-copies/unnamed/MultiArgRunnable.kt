/*
 * Runs one of several unrelated deferred actions chosen by kind, casting target and argument to
 * the types that action needs. Kind 0 detaches the listed camera use cases and then either shuts
 * down or reconfigures the capture session. Kinds 1 and 2 forward a closed camera device or
 * saved-image results to a callback, and kinds 3 and 4 pass the pair to static methods. Kind 5
 * persists app events, and any other kind queries purchase details; both run under CrashShield. If
 * the kind does not match the target, a ClassCastException is thrown.
 */
package unnamed

import android.hardware.camera2.CameraDevice
import android.text.TextUtils
import java.util.Objects

class MultiArgRunnable(val kind: Int, val target: Any, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val camera = target as CameraUseCase
                @Suppress("UNCHECKED_CAST")
                val useCaseInfos = argument as List<CameraUseCase.UseCaseInfo>
                val detachedIds = ArrayList<String>()
                var previewDetached = false
                for (info in useCaseInfos) {
                    // Only use cases that are still attached are removed, so an id that is listed
                    // twice or already detached is skipped and not logged.
                    if (camera.useCaseAttachState.isUseCaseAttached(info.useCaseId())) {
                        val attachState = camera.useCaseAttachState
                        val id = info.useCaseId()
                        attachState.useCases.remove(id)
                        detachedIds.add(info.useCaseId())
                        // An identity check against the Preview class records that a preview was
                        // among the detached use cases.
                        if (info.useCaseType() === Preview::class.java) {
                            previewDetached = true
                        }
                    }
                }
                // If nothing was detached, no state changes and nothing is logged.
                if (detachedIds.isNotEmpty()) {
                    camera.debugLog(
                        StringBuilders.of("Use cases [").append(TextUtils.join(", ", detachedIds))
                            .append("] now DETACHED for camera").toString(), null
                    )
                    if (previewDetached) {
                        // the preview control must be present
                        Objects.requireNonNull(camera.cameraControl.previewControl)
                    }
                    camera.notifyStateAttached()
                    // With no active configs left, session control is disabled; otherwise the
                    // active state is recomputed.
                    if (camera.useCaseAttachState.activeConfigs().isEmpty()) {
                        camera.cameraControl.sessionControl.setEnabled(false)
                    } else {
                        camera.updateActiveState()
                    }
                    // When no use case remains attached, the camera stops sending requests,
                    // becomes inactive, gets a fresh capture session and is closed according to
                    // its state.
                    if (camera.useCaseAttachState.attachedConfigs().isEmpty()) {
                        camera.cameraControl.clearRequests()
                        camera.updateCaptureSessionConfig()
                        camera.cameraControl.setActive(false)
                        camera.captureSession = camera.newCaptureSession()
                        camera.debugLog("Closing camera.", null)
                        // Worked cases: ordinal 1 requires that no device is open and sets state
                        // 1. Ordinals 3 and 4 set state 6 and close the camera. Ordinals 2 and 6
                        // cancel any scheduled reopen and set state 6. Any other ordinal is logged
                        // and ignored.
                        val stateOrdinal = StateOrdinals.ordinal(camera.state)
                        if (stateOrdinal != 1) {
                            if (stateOrdinal != 2) {
                                if (stateOrdinal == 3 || stateOrdinal == 4) {
                                    camera.setState(6)
                                    camera.closeCamera()
                                    return
                                }
                                if (stateOrdinal != 6) {
                                    camera.debugLog(
                                        StringBuilders.of("close() ignored due to being in state: ")
                                            .append(CameraStateNames.name(camera.state)).toString(), null
                                    )
                                    return
                                }
                            }
                            val reopenCancelled = camera.stateCallback.cancelScheduledReopen()
                            camera.setState(6)
                            // The close is finished here only when a pending reopen was actually
                            // cancelled, and by then the session close must already be complete.
                            if (reopenCancelled) {
                                Preconditions.checkState(camera.isSessionCloseComplete(), null)
                                camera.finishClose()
                            }
                        } else {
                            Preconditions.checkState(camera.cameraDevice == null, null)
                            camera.setState(1)
                        }
                    } else {
                        // While use cases remain attached, the capture session is reset and its
                        // config refreshed; the session is reopened immediately only in state 4.
                        camera.resetCaptureSession()
                        camera.updateCaptureSessionConfig()
                        if (camera.state == 4) {
                            camera.openCaptureSession()
                        }
                    }
                }
                return
            }
            1 -> {
                val callback = target as CameraDeviceCallbacks.Wrapper
                // The argument must be the CameraDevice that closed, and it is passed on to the
                // wrapped delegate.
                callback.delegate.onClosed(argument as CameraDevice)
                return
            }
            2 -> {
                val capture = target as ImageSaveTask
                val results = argument as ImageCapture.OutputFileResults
                // The callback is read from the task when this runs, and it receives the output
                // results.
                val callback = capture.savedCallback()
                callback.onImageSaved(results)
                return
            }
            3 -> {
                com.applovin.exoplayer2.b.g.a.g(target as com.applovin.exoplayer2.b.g.a, argument as String?)
                return
            }
            4 -> {
                com.applovin.exoplayer2.m.n.a.d(
                    target as com.applovin.exoplayer2.m.n.a,
                    argument as com.applovin.exoplayer2.c.e?
                )
                return
            }
            5 -> {
                val accessTokenAppId = target as AccessTokenAppId
                val appEvents = argument as AppEventsState
                // If CrashShield already marks AppEventQueue as crashing, nothing is persisted; a
                // throwable raised while persisting goes to CrashShield instead of propagating.
                if (!CrashShield.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventStore.persistEvents(accessTokenAppId, appEvents)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(AppEventQueue::class.java, e)
                    }
                }
                return
            }
            else -> {
                val tracker = target as PurchaseTracker
                val queryPurchaseHistoryRunnable = argument as Runnable
                if (!CrashShield.isObjectCrashing(PurchaseTracker::class.java)) {
                    try {
                        // The history set is copied into a new list so the query gets a snapshot,
                        // and the runnable argument is handed along with it.
                        tracker.querySkuDetails(ArrayList(tracker.historyPurchaseSet), queryPurchaseHistoryRunnable)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(PurchaseTracker::class.java, e)
                    }
                }
                return
            }
        }
    }
}
