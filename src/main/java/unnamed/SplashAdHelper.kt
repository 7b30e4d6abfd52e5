package unnamed

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.ixvera.openal.base.activity.BaseActivity

/** Asks for the user's ad consent on the splash screen; the app starts as soon as consent allows ads. */
object SplashAdHelper {
    fun start(activity: BaseActivity<*>) {
        val consent = UserMessagingPlatform.getConsentInformation(activity)
        activity.consentInformation = consent
        // The trailing lambda is the failure listener, so a failed consent update still starts the
        // ads.
        consent.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), ConsentInfoUpdateListener(activity)) {
            activity.initAds()
        }
        // Consent stored by an earlier run may already allow ads, so they start here without
        // waiting for the update to finish.
        if (consent.canRequestAds()) activity.initAds()
    }
}
