/*
 * Forwards each click, with the clicked view, to the activity's generateButtonHandler.
 */
package unnamed

import android.view.View
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity

class ArtGeneratorClickListener(@JvmField val activity: ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.generateButtonHandler.onClick(it)
    }
}
