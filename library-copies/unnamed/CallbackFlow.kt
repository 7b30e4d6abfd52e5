package unnamed

import kotlin.coroutines.CoroutineContext

class CallbackFlow<T>(
    val block: suspend (DataCallback<T>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowPolicy
) : BlockChannelFlow<T>(block, context, capacity, onBufferOverflow) {

    /**
     * Changing the context, capacity or overflow policy builds a new flow around the same block.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowPolicy): ChannelFlowBase<T> {
        return CallbackFlow(this.block, context, capacity, onBufferOverflow)
    }

    /**
     * When the block returns, the producer must already be closed. An open producer means the
     * block ended without awaitClose, so collection fails.
     */
    override suspend fun collectTo(producer: DataCallback<T>) {
        this.block.invoke(producer)
        if (!producer.isClosed()) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }
}
