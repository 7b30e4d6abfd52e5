/*
 * Holds byte counters for one GraphRequest. When progress has passed the last reported value and a
 * positive total is known, it calls the request's callback through the handler or directly.
 */
package unnamed

import android.os.Handler
import com.facebook.GraphRequest

internal class RequestProgressTracker(
    private val handler: Handler?,
    private val request: GraphRequest,
) {
    var pendingBytes: Long = 0
    var lastNotifiedProgress: Long = 0
    var currentProgress: Long = 0
    /**
     * Read once at construction, after the SDK is made sure to be initialized.
     */
    val callbackThreshold: Long =
        run {
            RequestUtils.ensureSdkInitialized()
            SessionIds.onProgressThreshold.get()
        }

    fun notifyCallback() {
        val progress = currentProgress
        if (progress > lastNotifiedProgress) {
            val callback = request.g
            val maxProgress = pendingBytes
            // For example, with currentProgress 500, lastNotifiedProgress 200 and pendingBytes
            // 1000, a callback is sent and lastNotifiedProgress becomes 500.
            if (maxProgress > 0L && callback is GraphRequest.f) {
                // without a handler the callback runs on the current thread
                if (handler?.post(ProgressCallbackTask(callback, progress, maxProgress)) == null) {
                    callback.b()
                }
                // Updated only when a callback is sent. With a zero total the next call tries
                // again.
                lastNotifiedProgress = currentProgress
            }
        }
    }
}
