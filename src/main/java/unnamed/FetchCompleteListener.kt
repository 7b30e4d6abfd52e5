package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity

/** Runs when a task ends; [kind] picks what follows (1: the art screen's review flow ended; 2: remote config was fetched, so the configs are read again). */
class FetchCompleteListener<T>(private val target: Any, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (kind) {
            // Completion covers both success and failure, so the app is marked rated either way.
            1 -> (target as ArtGeneratorActivity).prefs.putBoolean("key_rate_app", true)
            // Remote config has been fetched, so the configs are read again.
            2 -> (target as AppConfigHolder).fetchRemoteConfig()
        }
    }
}
