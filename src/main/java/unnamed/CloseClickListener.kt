package unnamed

import android.view.View
import com.ixvera.openal.component.generator.FullScreenActivity

/** Close buttons; [kind] fixes the screen that [target] is: 0 the full-screen picture. */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as FullScreenActivity).supportFinishAfterTransition()
        }
    }
}
