/*
 * Runs a suspending block under a TimeoutCoroutine and returns null when that coroutine's own
 * timeout fires. withTimeoutOrNull wraps the caller's continuation and calls runWithTimeout.
 * runWithTimeout registers the timeout, starts the block without dispatch, and either settles the
 * result immediately or suspends.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun <U, T : U> runWithTimeout(coroutine: TimeoutCoroutine<U, in T>, function: suspend CoroutineScope.() -> T): Any? {
    val handle = DelayHelper.getDelay(coroutine.continuation.context).invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    // Disposing the timeout handle when the coroutine completes stops a timeout from firing after
    // the block is done.
    coroutine.disposeOnCompletion(DisposeOnCompletion(handle))

    val result: Any? = try {
        function.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        // An exception thrown while starting the block becomes an exceptional result instead of
        // escaping.
        ExceptionResult(false, e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = coroutine.makeCompletingOnce(result)
    // The coroutine is still waiting for its children, so the caller has to suspend.
    if (state === ResourceReleaser.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    if (state is ExceptionResult) {
        val cause = state.cause
        // only the timeout of this very coroutine is swallowed here
        if (cause !is TimeoutException2 || cause.coroutine !== coroutine) throw cause
        // The timeout was this coroutine's own, so the block's thrown exception is rethrown if
        // there was one.
        if (result is ExceptionResult) throw result.cause
        return result
    }

    return ResourceReleaser.unboxState(state)
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A limit of zero or less returns null without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    return try {
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runWithTimeout(timeoutCoroutine, block)
        }
    } catch (e: TimeoutException2) {
        when {
            // Only a timeout raised by this call's own coroutine becomes null. Any other timeout
            // propagates.
            e.coroutine === coroutine -> null
            else -> throw e
        }
    }
}
