/*
 * Turns one service method invocation into a network call and hands it to an adapter that decides
 * what the caller gets back. invoke builds an OkHttpCall from the request factory, call factory,
 * converter and the invocation's arguments, then passes it to adapt, which each nested subclass
 * overrides. DirectCallAdapter returns whatever its adapter builds. The two suspend variants take
 * the coroutine's Continuation from the last argument, enqueue the adapted call with a callback
 * and cancel handler, and return the result of a cancellable continuation, so the suspending
 * caller is resumed from that callback.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import okhttp3.Call
import okhttp3.ResponseBody

abstract class CallAdapterMethod<ResponseT, ReturnT>(
    val requestFactory: RequestFactory,
    val callFactory: Call.Factory,
    val responseConverter: Converter<ResponseBody, ResponseT>
) : ServiceMethod<ReturnT>() {
    override fun invoke(args: Array<Any?>): ReturnT {
        // A new OkHttpCall is built on each invocation from the raw argument array, including any
        // trailing Continuation.
        val call = OkHttpCall(requestFactory, args, callFactory, responseConverter)
        @Suppress("UNCHECKED_CAST")
        return adapt(call, args) as ReturnT
    }

    /**
     * The arguments are passed along as well, so suspend subclasses can read the Continuation from
     * the last slot.
     */
    abstract fun adapt(v: OkHttpCall, args: Array<Any?>): Any?

    class SuspendCallAdapter<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val responseAdapter: CallAdapter<ResponseT, ServiceCall<ResponseT>>
    ) : CallAdapterMethod<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        override fun adapt(v: OkHttpCall, args: Array<Any?>): Any? {
            val call = responseAdapter.adapt(v)

            // A suspend function receives its Continuation as its last argument; an empty array
            // fails here, before the try block.
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>

            return try {

                // The caller's continuation is intercepted before it is wrapped, so resumption
                // goes through the caller's dispatcher.
                val cancellable = CancellableContinuationImpl(1, continuation.intercepted())

                // The cancel handler is registered before enqueueing, so a coroutine cancelled
                // while the request is in flight reaches the call.
                cancellable.invokeOnCancellation(AwaitResponseCancelHandler(call))
                call.enqueue(AwaitResponseCallback(cancellable))
                // This value is what the suspend function returns to its caller.
                cancellable.getResult()

            } catch (e: Exception) {
                // Any exception raised while wrapping or enqueueing is handed, with the original
                // continuation, to SuspendExceptions.suspendAndThrow, and its result is returned.
                SuspendExceptions.suspendAndThrow(e, continuation)
            }
        }
    }

    class ConditionalSuspendAdapter<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val responseAdapter: CallAdapter<ResponseT, ServiceCall<ResponseT>>
    ) : CallAdapterMethod<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        override fun adapt(v: OkHttpCall, args: Array<Any?>): Any? {
            val call = responseAdapter.adapt(v)

            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>

            return try {
                if (continuationIsUnit) {
                    val cancellable = CancellableContinuationImpl(1, continuation.intercepted())
                    cancellable.invokeOnCancellation(AwaitNullableCancelHandler(call))
                    call.enqueue(AwaitNullableCallback(cancellable))
                    cancellable.getResult()
                } else {
                    val cancellable = CancellableContinuationImpl(1, continuation.intercepted())
                    cancellable.invokeOnCancellation(AwaitCancelHandler(call))
                    call.enqueue(AwaitCallback(cancellable))
                    cancellable.getResult()
                }
            } catch (e: Exception) {
                SuspendExceptions.suspendAndThrow(e, continuation)
            }
        }

        val continuationIsUnit: Boolean = false
    }

    class DirectCallAdapter<ResponseT, ReturnT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val responseAdapter: CallAdapter<ResponseT, ReturnT>
    ) : CallAdapterMethod<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {
        override fun adapt(v: OkHttpCall, args: Array<Any?>): Any? {
            // No continuation is involved here: the adapter's result is the method's return value,
            // which invoke casts to ReturnT.
            return responseAdapter.adapt(v)
        }
    }
}
