/*
 * Runs a dispatched coroutine resumption. It takes the stored state, turns it into a success, a
 * failure or a cancellation, and resumes the delegate's continuation inside that continuation's
 * thread context. Subclasses supply delegate and takeState, and they may override how state maps
 * to a result and what happens on cancellation. Any throwable that escapes this machinery, and any
 * failure of taskContext.afterTask, is reported through handleCoroutineException instead of being
 * rethrown.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal abstract class ResumableTask<T>(
    @JvmField public var resumeMode: Int
) : DispatchedTask() {

    internal open fun onCancellation(state: Any?, cause: CancellationException?) {}

    internal abstract val delegate: Continuation<T>

    internal abstract fun takeState(): Any?

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    /**
     * State counts as a failure only when it is an ExceptionResult; any other state is treated as
     * a success value.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ExceptionResult)?.cause

    final override fun run() {
        val taskContext = taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            // The returned old value must reach restoreThreadContext in the finally block, so the
            // thread's context is put back even when resuming throws.
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue) else null
            try {
                val state = takeState()
                val exception = getExceptionalResult(state)
                // chỉ lấy Job khi ở chế độ có thể hủy (1 hoặc 2)
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // afterTask runs on both the failing path and the normal path, and any failure it
            // throws is added as suppressed to the main exception.
            fatalException = runCatching { taskContext.afterTask() }.exceptionOrNull()
            handleFatalException(e, fatalException)
            return
        }
        fatalException = runCatching { taskContext.afterTask() }.exceptionOrNull()
        handleFatalException((null as Throwable?), fatalException)
    }

    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        val reason = exception ?: finallyException
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        if (reason != null) {
            val context = delegate.context
            handleCoroutineException(
                context,
                InternalCoroutineException(
                    "Fatal exception in coroutines machinery for $this. " +
                            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                    reason
                )
            )
        }
    }
}
