package unnamed

import android.view.KeyEvent
import android.view.View
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.uninstall.StillUninstallActivity
import com.facebook.FacebookButtonBase

/**
 * One listener class serves three click targets; type picks the branch and target must be the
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
                val index = PaymentActivityV2.DEFAULT_TAB
                // Always selects this fixed plan id, whatever tab is current.
                d.selectPlan("com.bah.chatweek")
            }
            1 -> {
                val d = target as StillUninstallActivity
                val code = StillUninstallActivity.REQUEST_CODE
                d.requestUninstall(StillUninstallActivity.Callback(d))
            }
            else -> {
                val d = target as FacebookButtonBase
                val code = FacebookButtonBase.k
                // Skips the whole click, including the delegated listener, once CrashShield has
                // marked the button class as crashing.
                if (!CrashShield.isObjectCrashing(FacebookButtonBase::class.java)) {
                    try {
                        val c = d.context
                        // Event logging is guarded separately, so a logging failure is absorbed
                        // here and the click still reaches the listeners below.
                        if (!CrashShield.isObjectCrashing(d)) {
                            try {
                                val logger = LoggerImpl(c, null as String?)
                                val eventName = d.d
                                val provider = AppContextProvider.INSTANCE
                                if (LoggingSettings.isEnabled()) {
                                    logger.logEvent(eventName, null)
                                }
                            } catch (th: Throwable) {
                                CrashShield.handleThrowable(d, th)
                            }
                        }
                        // Only one listener runs: f takes precedence over e, and with neither set
                        // the click does nothing.
                        if (d.f != null) {
                            d.f!!.onClick(v)
                        } else if (d.e != null) {
                            d.e!!.onClick(v)
                        }
                    } catch (th2: Throwable) {
                        CrashShield.handleThrowable(FacebookButtonBase::class.java, th2)
                    }
                }
            }
        }
    }
}
