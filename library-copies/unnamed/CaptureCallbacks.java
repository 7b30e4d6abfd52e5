/*
 * Declares the listener that capture events are reported to and the per-request info passed with
 * each event; per-frame events carry that info, while sequence-level events identify the sequence
 * only by id.
 */
package unnamed;

import java.util.List;

public interface CaptureCallbacks {

    public interface CaptureListener {
        /**
         * Per-output event: identifies the frame and the output configuration whose buffer was
         * lost.
         */
        void onCaptureBufferLost(CaptureResultInfo captureResultInfo, long frameNumber, int outputConfigId);

        void onCaptureCompleted(CaptureResultInfo captureResultInfo, CaptureResultData result);

        void onCaptureFailed(CaptureResultInfo captureResultInfo, CaptureFailureData failure);

        void onCaptureProgressed(CaptureResultInfo captureResultInfo, CaptureResultData result);

        void onCaptureSequenceAborted(int sequenceId);

        void onCaptureSequenceCompleted(int sequenceId, long frameNumber);

        void onCaptureStarted(CaptureResultInfo captureResultInfo, long frameNumber, long timestamp);
    }

    public interface CaptureResultInfo {
        CaptureConfig getParameters();

        List<Integer> getTargetOutputConfigIds();

        int getTemplateId();
    }
}
