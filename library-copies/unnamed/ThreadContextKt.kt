package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@JvmField
internal val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

private val countElementsFolder = ElementCounter
private val findElementFolder = ElementFinder
private val collectStateFolder = ElementStateCollector

// Returns 0 without thread state elements, the element itself when there is one, else their count
internal fun initialThreadState(context: CoroutineContext): Any =
    context.fold(0, countElementsFolder)!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means nothing has been counted yet, so the context is folded again to count.
    val state = oldState ?: initialThreadState(context)
    return when {
        // nothing to do -- no thread state elements
        state === 0 -> NO_THREAD_ELEMENTS
        // several thread state elements -> collect the state of each
        state is Int -> context.fold(ThreadState(context, state), collectStateFolder)
        // a single thread state element
        else -> (state as ThreadStateElement<Any?>).updateThreadContext(context)
    }
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        // nothing to do -- no thread state elements
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> {
            // slow-path -- there are some thread state elements -> restore them in reverse order
            for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.restoreThreadContext(oldState.values[i])
            }
        }
        else -> {
            // we came to this branch if oldState is neither NO_THREAD_ELEMENTS nor ThreadState
            // fast-path -- there was only a single thread state element
            val element = context.fold<ThreadStateElement<*>?>(null, findElementFolder) as ThreadStateElement<Any?>
            element.restoreThreadContext(oldState)
        }
    }
}
