/*
 * Sends a coroutine exception to every registered handler and then to the current thread's
 * uncaught exception handler. It also grows a list holder from empty to one element to an
 * ArrayList.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (handler in CoroutineHandlers.handlers as List<CoroutineErrorHandler>) {
        try {
            handler.handleException(context, exception)
        } catch (handlerError: Throwable) {
            val reported: Throwable
            if (exception === handlerError) {
                reported = exception
            } else {
                reported = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                reported.addSuppressed(exception)
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
        }
    }
    try {
        exception.addSuppressed(ContextInfoException(context))
    } catch (ignored: Throwable) {
    }
    // Reached whether or not the handlers succeeded.
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

// Holds nothing, a single element, or an ArrayList of elements.
public fun addToInlineList(holder: Any?, element: Any?): Any? {
    // Example: null plus A gives A; A plus B gives a new list [A, B]; adding C then changes that
    // list in place and returns it.
    var result = holder
    if (result == null) {
        result = element
    } else if (result is ArrayList<*>) {
        (result as ArrayList<Any?>).add(element)
    } else {
        val list = ArrayList<Any?>(4)
        list.add(result)
        list.add(element)
        result = list
    }
    return result
}
