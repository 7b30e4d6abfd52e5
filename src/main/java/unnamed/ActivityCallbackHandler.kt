/*
 * Routes two unrelated callbacks through one host object, cast to the activity type each path
 * needs. A permission-request result runs the host's stored onGranted callback when no entry is
 * false; otherwise it picks the storage or audio permissions for the device's API level and checks
 * them one by one. A completed Play Services task sets the rate-app preference to true and logs a
 * rating event.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.generator.PromptActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ActivityCallbackHandler(val host: Any) :
    ActivityResultCallback<Map<String, Boolean>>, OnCompleteListener<Void> {
    override fun onActivityResult(t: Map<String, Boolean>) {
        val activity = host as BaseActivity<*>
        val permissions = t as Map<*, *>
        // First permission that was not granted, if any
        val firstOrNull = permissions.entries.firstOrNull { !(it.value as Boolean) }
        // An empty result map has no denied entry, so it also counts as fully granted.
        if (firstOrNull == null) {
            val callback = activity.permissionCallback
            if (callback != null) {
                callback.onGranted.invoke()
            }
        } else {
            // From API 33 (TIRAMISU), audio files are read under READ_MEDIA_AUDIO instead of the
            // broad storage permissions.
            val needRequest = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            } else {
                arrayOf("android.permission.READ_MEDIA_AUDIO")
            }
            // Stops at the first permission the check rejects; the result is not used
            for (permission in needRequest) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    break
                }
            }
        }
    }

    override fun onComplete(task: Task<Void>) {
        val activity = host as PromptActivity
        activity.prefs.putBoolean("key_rate_app", true)
        activity.logEvent("RATE_BY_ART", "rate")
    }
}
