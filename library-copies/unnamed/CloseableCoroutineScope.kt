/*
 * Coroutine scope over a fixed context that can be closed; closing cancels the jobs in that
 * context.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(@JvmField val context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = this.context

    override fun close() {
        CoroutineJobs.cancel(coroutineContext, null)
    }

}
