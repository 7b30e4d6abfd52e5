/*
 * Runnable that picks one of several unrelated actions by caseId and casts target to the type that
 * branch expects. If target has the wrong type for its caseId, run throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.View
import java.util.ArrayList

/**
 * caseId selects the branch in run; any value other than 0 to 4 takes the else branch.
 */
class SwitchRunnable2(val target: Any, val caseId: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (caseId) {
            0 -> (target as ListenerGroup).listeners.forEach { listener: ResultListener ->
                listener.onResult(
                    ResultEvent()
                )
            }
            1 -> (target as StateUpdater).let {
                it.ready = true
                // ready is set first, so update runs with the flag already true.
                it.update()
            }
            2 -> TransitionViewUtils.setViewVisibility(target as ArrayList<View>, View.INVISIBLE)
            3 -> androidx.profileinstaller.c.b(
                target as Context,
                WindowExecutor(),
                androidx.profileinstaller.c.a,
                false
            )
            4 -> (target as QueryLiveData).let { liveData ->
                val isActive = liveData.activeCount > 0
                // compareAndSet runs before isActive is checked, so invalid becomes true even with
                // no active observers. Repeat runs then queue nothing until something resets the
                // flag, so there is at most one pending refresh.
                if (liveData.invalid.compareAndSet(false, true) && isActive) {
                    val executor =
                        if (liveData.inTransaction) {
                            liveData.database.transactionExecutor
                        } else {
                            liveData.database.queryExecutor
                        }
                    executor.execute(
                        liveData.refreshRunnable
                    )
                }
            }
            else -> com.applovin.exoplayer2.a.a.b0(target as com.applovin.exoplayer2.a.a)
        }
    }
}
