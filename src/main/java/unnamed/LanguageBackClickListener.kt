package unnamed

import android.view.View
import com.ixvera.openal.component.language.LanguageActivity

/** The language screen's toolbar back button (kind 1): leaves the screen. */
class LanguageBackClickListener(private val activity: LanguageActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Goes through the dispatcher so registered back callbacks get the press before the screen
        // closes.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
