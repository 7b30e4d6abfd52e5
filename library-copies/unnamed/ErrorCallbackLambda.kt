/*
 * Ignores the given throwable, even null, and completes the target.
 */
package unnamed

class ErrorCallbackLambda(
    private val target: CompletionTarget
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        target.onCompleted()
    }
}
