/*
 * After a successful consent-info update, loads and shows the consent form if one is required.
 */
package unnamed

import com.ixvera.openal.base.activity.BaseActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentInfoUpdateListener(
    private val host: Any
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * host must be a BaseActivity; any other object makes this cast throw.
     */
    override fun onConsentInfoUpdateSuccess() = (host as BaseActivity<*>).run {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentFormDismissListener(this))
    }
}
