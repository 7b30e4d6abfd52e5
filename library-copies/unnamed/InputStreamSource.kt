/*
 * Adapts a blocking InputStream to Source. Each read checks the timeout, fills at most the free
 * room of the sink's tail segment and updates the buffer's counters. It returns -1 at end of
 * stream.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class InputStreamSource(
    val input: InputStream,
    val timeout: Timeout,
) : Source {
    override fun timeout() = timeout

    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        // A zero count returns before the timeout check and the segment allocation.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // With tail.limit at 8000 and byteCount 1000, only the 192 free bytes of the 8192-byte
            // segment are filled.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            // Both the segment limit and the buffer size must grow, or the bytes stay invisible to
            // readers of the sink.
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // That particular AssertionError is rethrown as an IOException so callers handle it as
            // I/O failure.
            if (isAndroidGetsocknameError(e)) throw IOException(e)
            throw e
        }
    }

    override fun close() = input.close()

    override fun toString() = "source($input)"
}
