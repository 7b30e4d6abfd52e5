/*
 * Runs one of four actions picked by type. Target is cast to the class each branch expects, so a
 * mismatched pair throws ClassCastException.
 */
package unnamed

import android.os.RemoteException
import android.util.Log

class RunnableDispatcher(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as CancelableTask).cancel()
            1 -> {
                val d = target as MultiInstanceInvalidation
                d.handle(d)
            }
            2 -> (target as QueryCallback).execute()
            else -> {
                val d = target as RoomTracker
                try {
                    val service = d.service
                    // With no service bound, nothing happens. The client id is stored and the
                    // observer added only after register returns; a RemoteException skips both.
                    if (service != null) {
                        d.clientId = service.register(d.callback, d.name)
                        d.invalidationTracker.addObserver(d.observer)
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
        }
    }
}
