package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField

abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // fast-path -- check if already dispatched and there is no change to the context
        if (capacity == -3) { // no buffer was requested
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context
            // When the collect context already holds every element of context, the upstream is
            // collected inline with no channel and no coroutine.
            if (newContext == collectContext) return flowCollect(collector)
            // same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // slow-path
        super.collect(collector)
    }

    // Runs the flow in the new context while the collector keeps seeing the original one
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // SendingCollector and NopCollector are passed through as is; any other collector is
        // wrapped so it emits with the caller's context.
        val originalContextCollector =
            if (collector is SendingCollector || collector is NopCollector) collector
            else UndispatchedContextCollector(collector, coroutineContext)
        withContextUndispatched(newContext, originalContextCollector, threadContextElements(newContext)) {
            flowCollect(it)
        }
    }

    /**
     * Channel path: every value the upstream emits is sent into the producer scope.
     */
    final override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    /**
     * Collects the upstream flow into collector in the current context.
     */
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    final override fun toString(): String = "$flow -> ${super.toString()}"
}
