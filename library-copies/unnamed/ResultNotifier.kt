/*
 * Runs one of several actions on target, picked by kind. It can deliver a finished composition
 * task's result to its listeners, dismiss a dialog and then run its callback, or run a SearchView
 * step for any other kind.
 */
package unnamed

import com.google.android.material.search.SearchView
import java.util.ArrayList

class ResultNotifier(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Validators.verify(target)
                // The captured receiver is always null here, so this branch always fails.
                throw NullPointerException()
            }
            1 -> {
                val compositionTask = target as CompositionTask
                val result = compositionTask.result
                // With no result yet, no listener is called; a non-null value goes to the success
                // listeners, otherwise the stored exception goes to the failure listeners.
                if (result != null) {
                    val composition = result.value
                    if (composition != null) {
                        synchronized(compositionTask) {
                            // The list is copied before the loop, so a listener that adds or
                            // removes listeners during its callback does not disturb the
                            // iteration.
                            for (listener in ArrayList(compositionTask.successListeners)) {
                                listener.onResult(composition)
                            }
                        }
                    } else {
                        val throwable = result.exception
                        synchronized(compositionTask) {
                            val failureListeners = ArrayList(compositionTask.failureListeners)
                            // With no failure listener the error is logged as a warning instead of
                            // being dropped.
                            if (failureListeners.isEmpty()) {
                                LogUtils.warning("Lottie encountered an error but no failure listener was added:", throwable)
                            } else {
                                for (listener in failureListeners) {
                                    listener.onResult(throwable)
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as LoadAdDialogFragment
                fragment.dismiss()
                val callback = fragment.callback
                if (callback != null) {
                    callback.invoke()
                }
            }
            else -> SearchView.d(target as SearchView)
        }
    }
}
