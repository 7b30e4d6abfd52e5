package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.JvmStatic

object SegmentPool {
    /** The maximum number of bytes to pool. */
    const val MAX_SIZE = 64 * 1024 // 64 KiB.

    /**
     * A sentinel segment indicating the pool is in use.
     *
     * @see take
     * @see recycle
     */
    @JvmField
    val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, false, false)

    /**
     * The number of hash buckets in the pool. Each bucket has its own chain of byte buffer
     * segments.
     */
    @JvmField
    val SHARD_COUNT: Int = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    /** An array of heads of segment chains. */
    @JvmField
    val shards = Array(SHARD_COUNT) { AtomicReference<Segment>() }

    /**
     * Take a byte buffer segment from [SegmentPool], or freshly allocate one if it's empty.
     *
     * Calling this method is equivalent to
     *
     * ```
     * val segment = Segment()
     * ```
     *
     * but uses the segment pool if possible.
     */
    @JvmStatic
    fun take(): Segment {
        // This implementation uses a thread ID as a simple trick to have different threads prefer their
        // own recycled byte buffer segments. This is much simpler than a ThreadLocal and it ensures that all
        // segments are _reachable_ regardless of which threads allocate and free them.
        //
        // When we recycle segments onto the pool our goal is to maintain a chain of length <=
        // MAX_SIZE / 8192. We allow it to exceed this size if races insert more segments, but
        // won't intentionally reduce our cached set below this limit.
        val shardOffset = Thread.currentThread().id and (SHARD_COUNT - 1).toLong()
        // The thread id is masked to a shard index, so id 13 with 8 shards uses shard 5.
        val shard = shards[shardOffset.toInt()]
        // Swapping in EMPTY_SEGMENT claims the shard. Unless it was already claimed, every branch
        // below must write a real head back or the shard stays locked.
        val head = shard.getAndSet(EMPTY_SEGMENT)
        return when {
            head === EMPTY_SEGMENT -> {
                // In use by another thread.
                Segment()
            }
            head == null -> {
                // Pool is empty, must allocate fresh.
                shard.set(null)
                Segment()
            }
            else -> {
                // Take the top segment and replace it with its successor.
                shard.set(head.next)
                head.next = null
                // On a pooled head, limit holds the chain's byte total, so it is reset before the
                // segment is handed out as empty.
                head.limit = 0
                head
            }
        }
    }

    /**
     * Write a byte buffer segment to [SegmentPool] to potentially be reused.
     *
     * Calling this method asserts that nothing else has a reference to [segment] and that it is no
     * longer necessary. If there is already the maximum number of segments in the pool then [segment]
     * is just dropped and will be garbage collected.
     *
     * Calling this method is equivalent to doing nothing, but uses [SegmentPool] if possible.
     */
    @JvmStatic
    fun recycle(segment: Segment) {
        // Only unlinked segments may be recycled; otherwise require throws
        // IllegalArgumentException.
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val shardOffset = Thread.currentThread().id and (SHARD_COUNT - 1).toLong()
        val shard = shards[shardOffset.toInt()]
        val head = shard.get()
        if (head === EMPTY_SEGMENT) return // A take is in progress; this is likely full.
        val headSize = head?.limit ?: 0
        if (headSize >= MAX_SIZE) return // Pool is full.
        segment.next = head
        segment.pos = 0
        // The new head records the total pooled bytes: a head at 16384 makes this 24576. Recycling
        // stops once 65536 is reached, which is eight segments.
        segment.limit = headSize + 8192
        val didUpdate = shard.compareAndSet(head, segment)
        // Did we race and lose? Our segment is not in the pool.
        if (!didUpdate) segment.next = null
    }
}
