/*
 * Cancels the wrapped CancellableContinuationImpl when notified, unless the continuation is
 * reusable and its dispatched delegate can hold the cause for later; in that case cancellation is
 * postponed.
 */
package unnamed

class CancellableContinuationHandler(
        @JvmField val continuation: CancellableContinuationImpl<*>
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        val child = continuation
        val cancellationCause = child.cancellationCause(job)
        var postponed = false
        if (child.isReusable()) {
            val delegate = child.delegate as DispatchedContinuation<*>
            val state = DispatchedContinuation.reusableStateUpdater
            // A claimed reusable continuation keeps the cause for later instead of being cancelled now
            while (true) {
                val current = state.get(delegate)
                if (current == ReusableStates.CLAIMED) {
                    if (!state.compareAndSet(delegate, ReusableStates.CLAIMED, cancellationCause)) {
                        continue
                    }
                } else if (current !is Throwable) {
                    // Any other non-Throwable state is cleared to null and the loop exits with
                    // postponed still false, so the continuation is cancelled right away.
                    if (state.compareAndSet(delegate, current, null)) {
                        break
                    }
                    continue
                }
                // Reached after the cause is stored over CLAIMED, or when a Throwable is already
                // stored.
                postponed = true
                break
            }
        }
        if (!postponed) {
            child.cancel(cancellationCause)
            if (!child.isReusable()) {
                child.detachChild()
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }
}
