/*
 * LiveData that joins its tracker's set while it has active observers and leaves it when inactive.
 * Each activation posts refreshRunnable to a database executor. The three atomic flags, the
 * invalidation observer and both runnables are state shared with code that runs off the main
 * thread.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("RestrictedApi")
class ComputedLiveData<T> : LiveData<T> {
    val database: AppDatabase
    val container: LiveDataTracker
    val useTransactionExecutor: Boolean = false
    val computeFunction: Callable<T>
    val observer: InvalidationObserver
    /**
     * needsCompute starts true, while isComputing and observerRegistered start false.
     */
    val needsCompute: AtomicBoolean = AtomicBoolean(true)
    val isComputing: AtomicBoolean = AtomicBoolean(false)
    val observerRegistered: AtomicBoolean = AtomicBoolean(false)
    val refreshRunnable: RefreshRunnable = RefreshRunnable(this, 4)
    val invalidationRunnable: SwitchRunnable2 = SwitchRunnable2(this, 4)

    companion object {
        const val INITIAL_STATE = 0;
    }

    override fun onActive() {
        container.liveDataSet.add(this as LiveData<Any>)
        // useTransactionExecutor is set to false and never reassigned, so this branch always picks
        // the query executor.
        if (useTransactionExecutor) {
            database.getTransactionExecutor().execute(refreshRunnable)
        } else {
            database.getQueryExecutor().execute(refreshRunnable)
        }
    }

    override fun onInactive() {
        // Removing on every deactivation means the set holds this instance only while it has
        // active observers.
        container.liveDataSet.remove(this as LiveData<Any>)
    }

    constructor(
        database: AppDatabase,
        container: LiveDataTracker,
        computeFunction: Callable<T>,
        tableNames: Array<String>
    ) {
        this.database = database
        this.container = container
        this.computeFunction = computeFunction
        // The observer is built last because it takes this; the cast matches its
        // ComputedLiveData<Any> parameter.
        observer = InvalidationObserver(tableNames, this as ComputedLiveData<Any>)
    }
}
