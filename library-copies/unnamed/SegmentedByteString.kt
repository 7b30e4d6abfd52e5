/*
 * Presents a chain of byte arrays as one immutable byte string without joining them. Reads,
 * comparisons, hashing, digests and writes walk the segments through directory. Text, hex and
 * lowercase conversions first build one flat copy with toByteArrayCopy and then delegate to a
 * plain ImmutableBytes, and serialization also swaps in such a copy.
 */
package unnamed

import java.security.MessageDigest

// directory holds the cumulative end offset of each segment, followed by each segment's start position.
class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ImmutableBytes(ImmutableBytes.EMPTY.data) {

    override fun getByte(i: Int): Byte {
        // Example: segments of 3 and 5 bytes give directory [3, 8, b0, b1]; i = 4 lies in segment
        // 1, whose offset is 3, so the byte is segments[1][b1 + 1].
        ByteChecks.checkOffsetAndCount(directory[segments.size - 1], i, 1L)
        val s = findSegmentIndex(i)
        val segmentOffset = if (s == 0) 0 else directory[s - 1]
        val begin = directory[segments.size + s]
        return segments[s][i - segmentOffset + begin]
    }

    override fun size(): Int {
        return directory[segments.size - 1]
    }

    override fun toByteArray(): ByteArray {
        return toByteArrayCopy()
    }

    override fun base64(): String {
        return ImmutableBytes(toByteArrayCopy()).base64()
    }

    override fun toHex(): String {
        return ImmutableBytes(toByteArrayCopy()).toHex()
    }

    override fun toAsciiLowercase(): ImmutableBytes {
        return ImmutableBytes(toByteArrayCopy()).toAsciiLowercase()
    }

    override fun digest(algorithm: String): ImmutableBytes {
        val digest = MessageDigest.getInstance(algorithm)
        val segmentCount = segments.size
        var pos = 0
        for (i in 0 until segmentCount) {
            val segmentLimit = directory[segmentCount + i]
            val segmentOffset = directory[i]
            // A segment's length is its cumulative end minus the previous one, and its bytes are
            // read from its start position in the array.
            val segmentSize = segmentOffset - pos
            digest.update(segments[i], segmentLimit, segmentSize)
            pos = segmentOffset
        }
        return ImmutableBytes(digest.digest())
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Negative offsets and ranges that run past the end of either side are rejected before any
        // byte is read.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        val end = offset + byteCount
        var s = findSegmentIndex(offset)
        var pos = offset
        var otherPos = otherOffset

        while (pos < end) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val begin = directory[segments.size + s]
            // limit is how many bytes of the current segment fall inside the range; with segments
            // of 3 and 5, offset 2 and byteCount 4 compare 1 byte from segment 0, then 3 from
            // segment 1.
            val limit = minOf(end, segmentSize + segmentOffset) - pos
            val segmentOffsetInByteArray = pos - segmentOffset + begin
            if (!ByteChecks.rangeEquals(segments[s], segmentOffsetInByteArray, other, otherPos, limit)) {
                return false
            }
            otherPos += limit
            pos += limit
            s++
        }
        return true
    }

    /**
     * byteCount is the number of leading bytes to compare, starting at offset 0 in both.
     */
    override fun regionMatches(other: ImmutableBytes, byteCount: Int): Boolean {
        if (size() - byteCount < 0) return false

        val end = 0 + byteCount
        var s = findSegmentIndex(0)
        var pos = 0
        var otherPos = 0

        while (pos < end) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val begin = directory[segments.size + s]
            val limit = minOf(end, segmentSize + segmentOffset) - pos
            val segmentOffsetInByteArray = pos - segmentOffset + begin
            // The receiver here is other, which compares its own bytes at otherPos against one
            // segment-sized chunk of this string.
            if (!other.rangeEquals(otherPos, segments[s], segmentOffsetInByteArray, limit)) {
                return false
            }
            otherPos += limit
            pos += limit
            s++
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other !== this) {
            if (other is ImmutableBytes) {
                // The sizes are compared first, so matching over the full size covers every byte
                // of both.
                if (other.size() == size() && regionMatches(other, size())) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.cachedHashCode
        // A hash that comes out as zero is stored as zero and so gets recomputed on every call.
        if (result != 0) return result

        result = 1
        val segmentCount = segments.size
        var pos = 0

        for (i in 0 until segmentCount) {
            val segmentLimit = directory[segmentCount + i]
            val segmentOffset = directory[i]
            val segmentSize = segmentOffset - pos
            val segment = segments[i]

            var j = segmentLimit
            val segmentEnd = j + segmentSize
            while (j < segmentEnd) {
                // Bytes are combined in logical order across segments, so the result does not
                // depend on how the bytes are split into segments.
                result = (result * 31) + segment[j]
                j++
            }
            pos = segmentOffset
        }

        this.cachedHashCode = result
        return result
    }

    override fun toString(): String {
        return ImmutableBytes(toByteArrayCopy()).toString()
    }

    fun toByteArrayCopy(): ByteArray {
        val byteArray = ByteArray(size())
        val segmentCount = segments.size

        var pos = 0
        var bufferPos = 0

        for (i in 0 until segmentCount) {
            val segmentLimit = directory[segmentCount + i]
            val segmentOffset = directory[i]
            val segmentSize = segmentOffset - pos
            val segment = segments[i]
            // Slices are placed back to back, so the result holds size() bytes in logical order.
            segment.copyInto(byteArray, bufferPos, segmentLimit, segmentLimit + segmentSize)
            bufferPos += segmentSize
            pos = segmentOffset
        }
        return byteArray
    }

    override fun writeTo(buffer: BufferSink, byteCount: Int) {
        val end = 0 + byteCount
        var s = findSegmentIndex(0)
        var pos = 0

        while (pos < end) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset

            val begin = directory[segments.size + s]
            val limit = minOf(end, segmentSize + segmentOffset) - pos
            val segmentPos = pos - segmentOffset + begin

            // Each chunk becomes a BufferSegment over segments[s] limited to the part that lies
            // inside the range.
            val segment = BufferSegment(segments[s], segmentPos, segmentPos + limit, true, false)
            // An empty buffer gets this segment as a one-element ring that points to itself;
            // otherwise it is pushed onto head.prev, the tail of the ring.
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }

            pos += limit
            s++
        }
        // The size grows by byteCount once, after all the chunks are linked.
        buffer.size += byteCount.toLong()
    }

    /**
     * Java serialization writes this flat ImmutableBytes instead, since segments and directory are
     * transient.
     */
    private fun writeReplace(): Any {
        return ImmutableBytes(toByteArrayCopy())
    }
}
