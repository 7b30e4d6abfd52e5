package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Counts [ThreadStateElement]s: the fold yields the element itself when there is only one,
 * else their number.
 */
internal object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? =
        when {
            element is ThreadStateElement<*> -> {
                // a single element found before counts as one
                val count =
                    if (countOrElement is Int) countOrElement else 1
                // Folding from 0, the first element yields itself, the second gives 2 and the
                // third gives 3.
                if (count == 0) element else count + 1
            }
            else -> countOrElement // left intact
        }
}
