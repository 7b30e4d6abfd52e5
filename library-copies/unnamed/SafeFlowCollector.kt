/*
 * Collecting creates a SafeCollector on the caller's context and emits one null; even if emit
 * throws, the finally block releases that collector's intercepted continuation.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SafeFlowCollector<T> : FlowCollector<T> {
  suspend fun collect() {
    val safeCollector: SafeCollector<Any?> = SafeCollector(null, coroutineContext)
    try {
      @Suppress("UNCHECKED_CAST")
      emit(null as T)
    } finally {
      safeCollector.releaseIntercepted()
    }
  }

  override suspend fun emit(value: T) {
    throw NullPointerException()
  }
}
