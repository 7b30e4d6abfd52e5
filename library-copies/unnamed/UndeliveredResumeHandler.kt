/*
 * On any throwable, calls release on block with the stored receiver and context; the throwable
 * itself is not used.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class UndeliveredResumeHandler(
    private val block: (Any?) -> Unit,
    private val receiver: Any?,
    private val context: CoroutineContext
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        block.release(receiver, context)
    }
}
