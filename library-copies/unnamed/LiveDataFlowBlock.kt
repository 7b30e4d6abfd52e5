/*
 * Bridges a LiveData into a producer channel. A StateHolder built from the producer scope observes
 * the LiveData on the main thread, and that observer is removed on the main thread after the
 * channel closes.
 */
package unnamed

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveDataFlowBlock(private val liveData: LiveData<Any?>) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val state = StateHolder(scope)
        withContext(Dispatchers.Main.immediate) {
            liveData.observeForever(state)
        }
        scope.awaitClose {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                liveData.removeObserver(state)
            }
        }
    }
}
