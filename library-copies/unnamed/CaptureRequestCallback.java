/*
 * Turns one capture request's outcome into the result of a future completer. Completion resolves
 * it with null, while cancellation and failure resolve it with a CameraCaptureException.
 */
package unnamed;

public final class CaptureRequestCallback extends CameraCaptureCallback {
    public final FutureAdapter.Completer callback;

    public CaptureRequestCallback(FutureAdapter.Completer completer) {
        this.callback = completer;
    }

    @Override
    public final void onCaptureCancelled() {
        this.callback.setException(new CameraCaptureException("Capture request is cancelled because camera is closed", null));
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureResult result) {
        this.callback.set(null);
    }

    @Override
    public final void onCaptureFailed(CaptureFailure failure) {
        // FailureReason.describe turns the numeric failure reason into text, which is appended to
        // the message.
        this.callback.setException(new CameraCaptureException(Strings.builder("Capture request failed with reason ").append(FailureReason.describe(failure.reason)).toString(), null));
    }
}
