/*
 * Slot that a StateFlowSource claims with tryLock, waits on with lockSuspend and releases with
 * unlock. Its _state, changed through stateUpdater, is null when free, NONE when claimed, or a
 * parked continuation.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public class SuspendLock : FlowSlot<StateFlowSource>() {
    @Volatile
    private var _state: Any? = null

    override fun tryLock(owner: StateFlowSource): Boolean {
        // Fails if any state is present, so only one owner can hold the slot until unlock resets
        // it to null.
        if (stateUpdater.get(this) != null) {
            return false
        }
        _state = StateFlowSymbols.NONE
        return true
    }

    public suspend fun lockSuspend(): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = ResumableContinuation<Unit>(1, uCont.intercepted())
        cont.initCancellability()
        var stored = true
        // lock-free loop on state: park the continuation unless the state already left NONE
        while (!stateUpdater.compareAndSet(this, StateFlowSymbols.NONE, cont)) {
            // State has left NONE, for example it is null after unlock, so the coroutine is not
            // parked and resumes at once.
            if (stateUpdater.get(this) !== StateFlowSymbols.NONE) {
                stored = false
                break
            }
        }
        if (!stored) {
            cont.resumeWith(Result.success(Unit))
        }
        cont.getResult()
    }

    public fun unlock(owner: StateFlowSource) {
        stateUpdater.set(this, null)
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<SuspendLock, Any?> = AtomicReferenceFieldUpdater.newUpdater(SuspendLock::class.java, Any::class.java, "_state")
    }
}
