/*
 * Delivers a launcher result once to an Event. It then unregisters the launcher and clears the
 * shared reference, so a later result cannot unregister it again.
 */
package unnamed

import android.content.Intent
import android.util.Pair
import kotlin.jvm.internal.Ref

internal class ActivityResultCallback(
    private val callback: Event?,
    private val requestCode: Int,
    private val launcher: Ref.ObjectRef<ResultLauncher?>
) : ResultCallback {
    override fun onResult(result: Any?) {
        val event = callback ?: DefaultEvent()
        @Suppress("UNCHECKED_CAST")
        val pair = result as Pair<Int, Intent?>
        event.onActivityResult(requestCode, pair.first, pair.second)

        launcher.element?.let { res ->
            synchronized(res) {
                res.unregister()
                launcher.element = null
            }
        }
    }
}
