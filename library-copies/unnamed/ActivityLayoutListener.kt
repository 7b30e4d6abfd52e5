/*
 * Keeps one global-layout listener per activity in a companion map keyed by the activity's hash
 * code. attach registers that listener on the activity's root view tree and dispatches once at
 * once; each later layout pass dispatches again until detach unregisters it and drops the map
 * entry. A dispatch builds a TaskRunner and runs it inline on the main thread, or posts it to a
 * main-looper handler from any other thread. Each entry point first skips work while CrashShield
 * reports the instance as crashing, and hands any throwable to CrashShield instead of letting it
 * escape.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ActivityLayoutListener(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Held weakly, so the registry map does not by itself keep the activity from being collected.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * True while registered on the observer; getAndSet makes the test and the flip one atomic
     * step.
     */
    private val attached = AtomicBoolean(false)

    fun dispatchLayout() {
        if (CrashShield.isCrashing(this)) {
            return
        }
        try {
            val runnable: TaskRunner = TaskRunner(this, 3)
            // On the main thread the task runs synchronously, within the current layout pass.
            if (Thread.currentThread() === Looper.getMainLooper().thread) {
                runnable.run()
            } else {
                handler.post(runnable)
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    override fun onGlobalLayout() {
        if (CrashShield.isCrashing(this)) {
            return
        }
        try {
            dispatchLayout()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    companion object Registry {
        private val listeners: HashMap<Int?, ActivityLayoutListener> = HashMap()

        @JvmStatic
        fun attach(activity: Activity) {
            val key = activity.hashCode()
            // getOrPut reuses the listener already stored for this key, so repeated attach calls
            // share one instance.
            val v = listeners.getOrPut(key) { ActivityLayoutListener(activity) }
            if (!CrashShield.isCrashing(v)) {
                try {
                    val attached = v.attached
                    // The first attach flips false to true and registers; a second attach sees
                    // true and does nothing.
                    if (!attached.getAndSet(true)) {
                        val rootView = ViewUtils.getRootView(v.activityRef.get())
                        if (rootView != null) {
                            val observer = rootView.getViewTreeObserver()
                            // Adding a listener to a dead observer throws, so this check guards
                            // the registration.
                            if (observer.isAlive) {
                                observer.addOnGlobalLayoutListener(v)
                                v.dispatchLayout()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(v, e)
                }
            }
        }

        @JvmStatic
        fun detach(activity: Activity) {
            val key = activity.hashCode()
            // Removing the entry first means a later attach builds a fresh listener.
            val v = listeners.remove(key)
            if (v != null && !CrashShield.isCrashing(v)) {
                try {
                    val attached = v.attached
                    // Unregisters only if an earlier attach had set the flag.
                    if (attached.getAndSet(false)) {
                        val rootView = ViewUtils.getRootView(v.activityRef.get())
                        if (rootView != null) {
                            val observer = rootView.getViewTreeObserver()
                            if (observer.isAlive) {
                                observer.removeOnGlobalLayoutListener(v)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(v, e)
                }
            }
        }
    }
}
