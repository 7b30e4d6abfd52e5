/*
 * Bridges an OutcomeReceiver callback into a suspended continuation: the first of onResult or
 * onError resumes it with success or failure, and the inherited AtomicBoolean turns every later
 * callback into a no-op.
 */
package unnamed

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Result
import kotlin.coroutines.Continuation

class ContinuationOutcomeReceiver<R, E : Throwable>(continuation: ResumableContinuation<R>) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    @JvmField
    val continuation: Continuation<R> = continuation

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }

    override fun onError(error: E) {
        // Only the first outcome may resume, since a continuation must not be resumed twice.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
	}

	override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
	}
}
