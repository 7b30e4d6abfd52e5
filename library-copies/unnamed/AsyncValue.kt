/*
 * Starts computing a value when constructed, by handing itself and the callable to an
 * AsyncValueTask run on the shared executor.
 */
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

internal class AsyncValue<T>(callable: ValueCallable<T>) {
    var value: T? = null
    /**
     * Starts at a count of one.
     */
    var latch: CountDownLatch? = CountDownLatch(1)

    init {
        SessionIds.getExecutor().execute(
            FutureTask<Void>(
                AsyncValueTask<T>(
                    this,
                    callable,
                ),
            ),
        )
    }
}
