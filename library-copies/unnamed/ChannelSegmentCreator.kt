/*
 * A two-argument function object that builds a new channel segment from a numeric id and a
 * previous segment, reusing that segment's channel and passing 0 as the last argument.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object ChannelSegmentCreator : FunctionReferenceImpl(
    2,
    CoroutineSentinels::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
    1
), Function2<Any?, Any?, Any?> {
    override fun invoke(id: Any?, previous: Any?): Any? {
        val longValue = (id as Number).toLong()
        val previousSegment = previous as ChannelSegmentNode<Any?>
        // The !! throws if the previous segment has no channel.
        return ChannelSegmentNode(longValue, previousSegment, previousSegment.channel!!, 0)
    }
}
