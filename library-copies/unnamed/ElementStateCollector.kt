package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Collects [ThreadStateElement]s: updates each one with the context and saves the element
 * together with its old state into the [ThreadState].
 */
internal object ElementStateCollector : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadStateElement<*>) {
            val oldValue = element.updateThreadContext(state.context)
            // The element and its old value share one index, which restoreThreadContext uses to
            // pair them.
            state.elements[state.index] = element as ThreadStateElement<Any?>
            state.values[state.index++] = oldValue
        }
        return state
    }
}
