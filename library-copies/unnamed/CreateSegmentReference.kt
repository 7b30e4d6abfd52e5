package unnamed

// Function reference to createSegment, used to allocate the next semaphore segment
object CreateSegmentReference : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Passes id and prev through; the third argument is always 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
