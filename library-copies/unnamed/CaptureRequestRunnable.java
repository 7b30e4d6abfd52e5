/*
 * Captures a lost-buffer event's arguments so it can be posted as a Runnable, for example to an
 * executor, and delivered later. run passes them unchanged to CaptureCallbackCompat.onBufferLost
 * together with the wrapper's inner callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CaptureRequestRunnable implements Runnable {
    public final CaptureSessionCompat.CallbackWrapper callbackWrapper;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface repeatingSurface;
    /**
     * Holds the value passed as the last, frame-number argument of onBufferLost.
     */
    public final long timestamp;

    public CaptureRequestRunnable(CaptureSessionCompat.CallbackWrapper callbackWrapper, CameraCaptureSession session,
                                  CaptureRequest request, Surface repeatingSurface, long timestamp) {
        this.callbackWrapper = callbackWrapper;
        this.session = session;
        this.request = request;
        this.repeatingSurface = repeatingSurface;
        this.timestamp = timestamp;
    }

    /**
     * Forwards a lost-buffer event to the wrapped capture callback with the same session, request,
     * surface and frame number.
     */
    @Override
    public final void run() {
        // Reads the wrapper's callback field when run executes, not at construction.
        CaptureCallbackCompat.onBufferLost(this.callbackWrapper.callback, this.session, this.request, this.repeatingSurface, this.timestamp);
    }
}
