/*
 * Keeps the suspended state of ChannelFlows.emitAllImpl between suspensions in its collector,
 * channel, iterator, flag and label fields. invokeSuspend re-enters that function with null
 * arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
class ConsumeContinuation<T>(continuation: Continuation<*>?) :
    ContinuationImpl(continuation as Continuation<Any?>?) {
    var sourceA: FlowCollector<T>? = null
    var sourceB: ReceiveChannel<T>? = null
    var sourceC: ChannelIterator<T>? = null
    var flag = false
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored before re-entering so the resumed state machine can read the outcome of the last
        // suspension.
        this.result = result
        // marks the state machine label as resumed
        this.state = this.state or Integer.MIN_VALUE
        return ChannelFlows.emitAllImpl(null, null, false, this)
    }
}
