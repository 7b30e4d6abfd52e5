/*
 * A tap finishes the share activity, which returns the user to the previous screen in the back
 * stack.
 */
package unnamed

import android.view.View
import com.ixvera.openal.component.chatartv2.ShareArtActivity

/** The share screen's back arrow. */
class NavigationClickListener(private val activity: ShareArtActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
