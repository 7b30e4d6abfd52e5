/*
 * Forwards a failed invite task to the settings screen's error callback, ignoring the exception.
 */
package unnamed

import com.ixvera.openal.component.setting.SettingActivity
import com.google.android.gms.tasks.OnFailureListener

class InviteFailureListener(
    @JvmField val onError: SettingActivity.InviteErrorCallback
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        onError.invoke()
    }
}
