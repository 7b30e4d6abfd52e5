package unnamed

import java.util.concurrent.CancellationException

/**
 * Completes [completer] with the result or failure of [job].
 */
internal class ResultCompletionHandler(
    private val completer: FutureCompleter.CompleterState<Any?>,
    private val job: AsyncResult<*>
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        // A null cause means the job finished normally, so its completed value is passed to the
        // completer.
        if (cause != null) {
            if (cause is CancellationException) {
                // Mark as cancelled; drop the references once the future has been cancelled.
                completer.cancelled = true
                completer.node?.run {
                    // The cancelled flag is set either way. References are dropped only if
                    // cancel(true) succeeds.
                    if (future.cancel(true)) {
                        completer.value = null
                        completer.node = null
                        completer.waiter = null
                    }
                }
            } else {
                // Any other failure fails the completer with the same cause.
                completer.fail(cause)
            }
        } else {
            completer.complete(job.getCompleted())
        }
    }
}
