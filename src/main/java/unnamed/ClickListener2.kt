/*
 * Handles a click with one of three actions chosen by kind: sharing an image to a fixed app
 * package, opening a fixed store page, or closing a dialog and running its listener.
 */
package unnamed

import android.view.View
import com.ixvera.openal.component.chatartv2.ShareArtActivity
import com.ixvera.openal.component.home.HomeActivity

/**
 * kind 0 and 1 expect the matching activities; any other value expects a WatchAdDialog.
 */
class ClickListener2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as ShareArtActivity
                PlayStoreLauncher.shareImage(activity, activity.imagePath, "com.instagram.android")
            }
            1 -> {
                val activity = target as HomeActivity
                PlayStoreLauncher.toStore(activity, "https://play.google.com/store/apps/details?id=com.example.artapp")
            }
            else -> {
                val activity = target as WatchAdDialog
                // The dialog is dismissed before the listener runs; with no listener set, the
                // click only dismisses it.
                activity.dismiss()
                val callback = activity.listener
                if (callback != null) {
                    callback.invoke()
                }
            }
        }
    }
}
