package unnamed

import android.view.KeyEvent
import android.view.View
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.uninstall.StillUninstallActivity

/**
 * One listener class serves two click targets; type picks the branch and target must be the
 * matching class, or the cast throws ClassCastException.
 */
class ClickDispatchListener(
    val target: KeyEvent.Callback,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val d = target as PaymentActivityV2
                // Always selects this fixed plan id, whatever tab is current.
                d.selectPlan("com.bah.chatweek")
            }
            1 -> {
                val d = target as StillUninstallActivity
                d.requestUninstall(StillUninstallActivity.Callback(d))
            }
        }
    }
}
