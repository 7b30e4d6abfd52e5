/*
 * When the consent form closes, ad setup starts only if the consent status now allows ad requests.
 * The form error is not checked.
 */
package unnamed

import com.ixvera.openal.base.activity.BaseActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(
    @JvmField val activity: BaseActivity<*>
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (activity.consentInformation.canRequestAds()) {
            activity.initAds()
        }
    }
}
