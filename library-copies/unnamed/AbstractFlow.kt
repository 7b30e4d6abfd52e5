package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {

    final override suspend fun collect(collector: FlowCollector<in T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // Emissions go through the context-checking collector into the SafeFlow block
            (this as SafeFlow<T>).block(safeCollector)
        } finally {
            // Runs even if the block throws or is cancelled, so the collector is always released.
            safeCollector.releaseIntercepted()
        }
    }
}
