package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Finds the first [ThreadStateElement] in a coroutine context.
 */
internal object ElementFinder :
    Function2<ThreadStateElement<*>?, CoroutineContext.Element, ThreadStateElement<*>?> {
    /**
     * The first match is kept and never replaced by a later one. The result is null when the
     * context has none.
     */
    override fun invoke(found: ThreadStateElement<*>?, element: CoroutineContext.Element): ThreadStateElement<*>? =
        when {
            // nothing found yet -- take this element
            found == null && element is ThreadStateElement<*> -> element
            // keep what was found before
            else -> found
        }
}
