/*
 * Drains the channel's iterator into the sink with one emit per element. When consume is set, the
 * finally block cancels the channel, so this happens both on normal end and when emit or iteration
 * throws.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Emits every element received from [channel]; when [consume] is set, the channel is
 * cancelled afterwards.
 */
suspend fun <E> FlowSink<E>.consumeEach(channel: ElementChannel<E>, consume: Boolean) {
    if (this is ThrowingSink) {
        throw NullPointerException()
    }
    var cause: Throwable? = null
    try {
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            val v = iterator.next()
            this.emit(v)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) {
            // A null cause means normal completion. A failure that is not already a
            // CancellationException is wrapped in one, with the failure as its cause.
            channel.cancel(cause?.let {
                it as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(it) }
            })
        }
    }
}
