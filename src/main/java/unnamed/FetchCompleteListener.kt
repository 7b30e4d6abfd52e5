package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Runs when a task ends; [kind] picks what follows (2: remote config was fetched, so the configs are read again). */
class FetchCompleteListener<T>(private val target: Any, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (kind) {
            2 -> (target as AppConfigHolder).fetchRemoteConfig()
        }
    }
}
