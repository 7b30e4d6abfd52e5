/*
 * Adapts a Deferred to a future through CompletableFutureResolver, tagged with the given label.
 */
package unnamed

public fun <T> Deferred<T>.asListenableFuture(): FutureAdapter.CompleterFuture<T> =
    FutureAdapter.getFuture(CompletableFutureResolver(this, "Deferred.asListenableFuture"))
