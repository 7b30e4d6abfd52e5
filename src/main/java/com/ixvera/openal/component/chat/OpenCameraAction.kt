/*
 * A callable action that starts CameraActivity from the chat screen, then stores false under
 * key_first_open_camera in the app preferences.
 */
package com.ixvera.openal.component.chat

import android.content.Intent
import com.ixvera.openal.component.scan.CameraActivity
import unnamed.AppPreferences

internal class OpenCameraAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, CameraActivity::class.java))
        AppPreferences.getInstance().putBoolean("key_first_open_camera", false)
    }
}
