/*
 * Shares one extension-component listener per activity among any number of layout callbacks.
 * registerListener creates an ActivityLayoutListener the first time an activity is seen and
 * registers it with the component; later callbacks for that activity only join its set. Two maps,
 * guarded by the adapter lock, link each activity to its listener and each callback to its
 * activity, so unregisterListener can find the listener from the callback alone. Each update from
 * the component is translated once, cached and passed to every callback, and callbacks that join
 * later get the cached value at once.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity

import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo

import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer

import kotlin.concurrent.withLock

/**
 * An implementation of [WindowLayoutRepository] that is backed by
 * [WindowLayoutComponent].
 *
 * @see WindowLayoutInfo
 */
class WindowLayoutAdapter(
        val component: WindowLayoutComponent
) : WindowLayoutRepository {

    /**
     * Guards both maps so that registering and unregistering never see them half-updated.
     */
    val lock = ReentrantLock()

    /**
     * One listener per [Activity], registered with the extension component.
     */
    val consumersByActivity = mutableMapOf<Activity, ActivityLayoutListener>()

    // This is a cache of all the LayoutCallbacks to be able to remove them later.
    val activityByCallback = mutableMapOf<Any, Activity>()


    override fun registerListener(
            activity: Activity,
            executor: WindowExecutor,
            callback: LayoutInfoConsumer
    ) = lock.withLock {
        // When the activity already has a listener, the component is not registered again; the
        // callback joins the existing set and receives its cached info.
        val activityListener = consumersByActivity[activity]
        if (activityListener != null) {
            activityListener.addListener(callback)
            activityByCallback[callback] = activity
            return@withLock
        }

        // First callback for this activity: both map entries are filled before the component
        // registration, all under the lock.
        val newActivityListener = ActivityLayoutListener(activity)
        consumersByActivity[activity] = newActivityListener
        activityByCallback[callback] = activity
        newActivityListener.addListener(callback)
        component.addWindowLayoutInfoListener(activity, newActivityListener)
    }

    override fun unregisterListener(callback: LayoutCallback<WindowLayoutInfo2>): Unit = lock.withLock {
        // A callback that was never registered, or was already removed, falls out here, so
        // unregistering twice does nothing.
        val activity = activityByCallback[callback] ?: return
        val activityListener = consumersByActivity[activity] ?: return
        activityListener.removeListener(callback)
        activityByCallback.remove(callback)
        // The component registration is dropped only with the last callback: with two callbacks on
        // one activity, removing the first keeps it, and removing the second unregisters it and
        // clears the map entry.
        if (activityListener.hasNoListeners()) {
            component.removeWindowLayoutInfoListener(activityListener)
            consumersByActivity.remove(activity)
        }
    }

    @SuppressLint("NewApi")
    class ActivityLayoutListener(val activity: Activity) : Consumer<WindowLayoutInfo> {

        /**
         * Separate from the adapter lock because accept is entered by the component, outside
         * registerListener and unregisterListener.
         */
        val lock = ReentrantLock()
        val listeners = mutableSetOf<Any>()

        /**
         * Null until the first accept; after that it holds the latest translated info for replay
         * to new listeners.
         */
        var lastInfo: WindowLayoutInfo2? = null

        fun addListener(listener: LayoutInfoConsumer) {
            lock.withLock {
                // Replaying and adding under the same lock means no update can slip in between, so
                // a new listener sees the cached info before any newer one.
                val lastInfo = this.lastInfo
                if (lastInfo != null) {
                    listener.accept(lastInfo)
                }
                listeners.add(listener)
            }
        }

        override fun accept(value: WindowLayoutInfo) = lock.withLock {
            // Translation happens once per update, not once per listener.
            val newInfo = WindowLayoutMapper.translate(activity, value)
            this.lastInfo = newInfo
            listeners.forEach { listener ->
                @Suppress("UNCHECKED_CAST")
                (listener as LayoutCallback<WindowLayoutInfo2>).accept(newInfo)
            }
        }

        fun removeListener(listener: LayoutCallback<WindowLayoutInfo2>) {
            lock.withLock {
                listeners.remove(listener)
            }
        }

        fun hasNoListeners(): Boolean = listeners.isEmpty()
    }
}
