/*
 * Tracks window-layout listeners for each activity on top of an optional sidecar backend, and
 * passes the sidecar's layout changes out to them. Adding and removing listeners share one lock
 * across all instances, while the sidecar callback walks the copy-on-write list without that lock.
 * The sidecar is told when an activity gains its first listener and when it loses its last. Each
 * record caches the latest layout, so a listener added later for the same activity has that layout
 * replayed at once.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SidecarLayoutComponent(
    sidecar: SidecarCompat?
) : WindowLayoutRepository {
    var sidecar: SidecarInterface? = sidecar
    val listeners = CopyOnWriteArrayList<ListenerRecord>()

    init {
        // Registered once at construction; with a null sidecar no callback is set and no layout
        // changes ever arrive.
        this.sidecar?.setLayoutChangeCallback(SidecarLayoutListener())
    }

    override fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: WindowExecutor,
        callback: LayoutInfoConsumer
    ) {
        lock.withLock {
            val sidecarCompat = sidecar
            if (sidecarCompat == null) {
                // Without a sidecar the caller gets one empty layout and is never recorded, so a
                // later remove finds nothing to drop.
                callback.accept(WindowLayoutInfo2(emptyList()))
                return
            }

            // Checked before the add, so the new record does not count itself; only an activity's
            // first listener triggers onLayoutChangeListenerAdded.
            val isActivityListening = listeners.any { record -> record.activity == activity }
            val newListener = ListenerRecord(activity, executor, callback)
            listeners.add(newListener)
            if (isActivityListening) {
                // The activity is already tracked: replay its last known layout to the new listener.
                val listenerRecord = listeners.find { record -> record.activity == activity }
                // find returns the oldest matching record and never the one just appended, so this
                // reads the layout already cached for the activity.
                val lastLayoutInfo = listenerRecord?.lastLayoutInfo
                // If no layout has arrived yet, nothing is replayed and the new record waits for
                // the next change.
                if (lastLayoutInfo != null) {
                    newListener.lastLayoutInfo = lastLayoutInfo
                    newListener.executor.execute(
                        DispatchRunnable5(2, newListener, lastLayoutInfo)
                    )
                }
            } else {
                sidecarCompat.onLayoutChangeListenerAdded(activity)
            }
        }
    }

    override fun removeWindowLayoutInfoListener(callback: LayoutCallback<WindowLayoutInfo2>) {
        lock.withLock {
            if (sidecar == null) {
                return
            }
            // Matching is by reference, so a callback registered for several activities is dropped
            // from all of them.
            val removedListeners = listeners.filter { it.callback === callback }
            listeners.removeAll(removedListeners)
            removedListeners.forEach { listenerRecord ->
                val activity = listenerRecord.activity
                // Checked after removeAll, so only listeners that are still registered keep the
                // sidecar subscribed for the activity.
                val hasSubscribedListeners = listeners.any { it.activity == activity }
                if (!hasSubscribedListeners) {
                    sidecar?.onLayoutChangeListenerRemoved(activity)
                }
            }
        }
    }

    class ListenerRecord(
        val activity: Activity,
        executor: WindowExecutor,
        callback: LayoutInfoConsumer
    ) {
        var lastLayoutInfo: WindowLayoutInfo2? = null
        val executor: Executor = executor
        val callback: LayoutCallback<WindowLayoutInfo2> = callback
    }

    inner class SidecarLayoutListener : SidecarInterface.SidecarCallback {
        @SuppressLint("SyntheticAccessor")
        override fun onWindowLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo2) {
            // Runs without the lock; the copy-on-write list iterates a snapshot, so concurrent
            // adds and removes neither throw nor show up mid-pass.
            listeners.forEach { listenerRecord ->
                if (listenerRecord.activity == activity) {
                    // Stored before dispatch, so a listener added afterwards replays this layout.
                    listenerRecord.lastLayoutInfo = newLayout
                    listenerRecord.executor.execute(
                        DispatchRunnable5(2, listenerRecord, newLayout)
                    )
                }
            }
        }
    }

    companion object {
        @Volatile
        var instance: SidecarLayoutComponent? = null
        /**
         * Held in the companion, so every instance serializes on this same lock.
         */
        val lock = ReentrantLock()
    }
}
