/*
 * Captures the arguments of a capture-started event so the wrapped callback's onCaptureStarted can
 * be invoked later, on whatever thread runs this Runnable.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureStartedRunnable implements Runnable {
    public final CameraController.CaptureCallbackWrapper callback;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestamp;
    public final long frameNumber;

    public CaptureStartedRunnable(CameraController.CaptureCallbackWrapper callback, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        this.callback = callback;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        // Calls the callback held inside the wrapper, not the wrapper itself, passing the stored
        // values unchanged.
        this.callback.callback.onCaptureStarted(this.session, this.request, this.timestamp, this.frameNumber);
    }
}
