/*
 * When invoked, releases the captured state through cont's release action in the result's context;
 * the cause is ignored, and the NO_THREAD_ELEMENTS marker releases nothing.
 */
package unnamed

class ReleaseOnCancel(
    private val resourceState: Any?,
    private val cont: StateHolder<Any?>,
    private val result: ContextHolder<*>,
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        if (resourceState === NO_THREAD_ELEMENTS) return
        releaseState(cont.releaseAction, resourceState, result.context)
    }
}
