/*
 * Counts bytes on their way to the wrapped stream and credits them both to the tracker of the
 * current request, chosen by setCurrentRequest, and to a batch total. Each count notifies once it
 * has grown by its threshold since its last report or has reached its limit. Closing the stream
 * forces a final report from every tracker and from the batch.
 */
package unnamed

import com.facebook.GraphRequest
import java.io.FilterOutputStream
import java.util.HashMap

class ProgressOutputStream(
    out: FilterOutputStream,
    requests: RequestBatch,
    progressMap: HashMap<GraphRequest, RequestProgressTracker>,
    val maxBytes: Long
) : FilterOutputStream(out), RequestOutputStream {
    val requestBatch: RequestBatch = requests
    val progressMap: Map<GraphRequest, RequestProgressTracker> = progressMap
    var processedBytes: Long = 0
    var lastReportedBytes: Long = 0
    var currentProgress: RequestProgressTracker? = null
    val notifyThreshold: Long

    init {
        RequestUtils.ensureInitialized()
        // Read once at construction, so later changes to the shared value do not affect this
        // stream.
        notifyThreshold = SessionIds.onProgressThreshold.get()
    }

    override fun setCurrentRequest(request: GraphRequest?) {
        currentProgress = if (request != null) progressMap[request] else null
    }

    fun addBytes(bytes: Long) {
        val tracker = currentProgress
        if (tracker != null) {
            val newProgress = tracker.currentProgress + bytes
            tracker.currentProgress = newProgress
            if (newProgress >= tracker.lastNotifiedProgress + tracker.callbackThreshold ||
                newProgress >= tracker.pendingBytes
            ) {
                tracker.notifyCallback()
            }
        }
        val newTotal = processedBytes + bytes
        processedBytes = newTotal
        // Example with notifyThreshold 100 and maxBytes 250: writes of 60, 60, 60, 60 and 10
        // notify at 120, at 240, and at 250, the last because it reached maxBytes.
        if (newTotal >= lastReportedBytes + notifyThreshold || newTotal >= maxBytes) {
            notifyListeners()
        }
    }

    // Reports progress to the batch callbacks, on the batch handler when there is one.
    fun notifyListeners() {
        if (processedBytes > lastReportedBytes) {
            for (callback in requestBatch.callbacks) {
                if (callback is RequestBatch.OnProgressCallback) {
                    val handler = requestBatch.handler
                    val posted = handler?.post(
                        DispatchTask(4, callback, this)
                    )
                    // posted is null only when there is no handler; a post that returns false gets
                    // no direct call.
                    if (posted == null) {
                        callback.onProgress()
                    }
                }
            }
            lastReportedBytes = processedBytes
        }
    }

    override fun write(buffer: ByteArray) {
        // Writes straight to out rather than through the three-argument overload, so each byte is
        // counted once, and only after the write succeeds.
        out.write(buffer)
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addBytes(length.toLong())
    }

    override fun write(b: Int) {
        out.write(b)
        addBytes(1L)
    }

    override fun close() {
        super.close()
        for (tracker in progressMap.values) {
            tracker.notifyCallback()
        }
        notifyListeners()
    }

    companion object {
        const val ZERO: Int = 0
    }
}
