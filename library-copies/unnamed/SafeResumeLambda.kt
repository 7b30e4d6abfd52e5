/*
 * Sends one element; any throwable becomes a closed result rather than propagating to the caller.
 */
package unnamed

suspend fun SafeResumeLambda(
    scope: AppCoroutineScope,
    block: ElementSink<Any?>,
    entry: Any?
): SendResult<Any?> {
    val result = try {
        block.send(entry)
        Unit
    } catch (ex: Throwable) {
        SendResult.Closed(ex)
    }
    return SendResult(result)
}
