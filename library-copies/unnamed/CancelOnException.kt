/*
 * Cancels the given ResponseCall whenever it is invoked, ignoring the cause, even when it is null.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class CancelOnException(@JvmField val job: ResponseCall) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        job.cancel()
    }
}
