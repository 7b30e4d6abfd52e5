package unnamed

class SafeCollectLambda(
    @JvmField val block: suspend (Any?) -> Any?
) {

    // Transforms the value and emits the result to the collector.
    suspend operator fun invoke(collector: ValueCollector<Any?>, value: Any?) {
        // The block finishes before emit, so the collector never sees a value that has not been
        // transformed.
        val result = block(value)
        collector.emit(result)
    }
}
