package unnamed

import android.view.View
import com.ixvera.openal.component.chatartv2.ShareArtActivity
import com.ixvera.openal.component.home.HomeActivity

/** The share screen's home button: back to a fresh home screen. */
class HomeClickListener(private val activity: ShareArtActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Starts the home screen through its launcher, with this screen as the starting context.
        HomeActivity.Launcher.launch(activity)
    }
}
