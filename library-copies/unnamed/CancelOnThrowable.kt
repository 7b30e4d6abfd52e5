/*
 * Cancels the wrapped ResponseCall when invoked and ignores which Throwable caused it.
 */
package unnamed

internal class CancelOnThrowable(private val job: ResponseCall) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        job.cancel()
    }
}
