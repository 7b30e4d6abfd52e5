/*
 * Listens to the install-referrer service and, once setup finishes, reads the referrer and hands
 * it to the callback when it contains either of two marker substrings. Code 0 reads the referrer
 * and then calls ReferrerTracker.track(). Code 2 only calls track(), and any other code is
 * ignored, as is a disconnection.
 */
package unnamed

import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

internal class InstallReferrerHandler(
    private val referrerClient: InstallReferrerClient,
    private val callback: ReferrerTracker.ReferrerCallback,
) : InstallReferrerStateListener {
    override fun onInstallReferrerServiceDisconnected() = Unit

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        when (responseCode) {
            0 -> {
                try {
                    val details = try {
                        referrerClient.installReferrer
                    } catch (e: RemoteException) {
                        return
                    }
                    val referrer = details.installReferrer

                    // A null or non-matching referrer skips the callback, but track() still runs.
                    if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))) {
                        callback.onReferrer(referrer)
                    }

                    ReferrerTracker.track()
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(this, th)
                }
            }
            2 -> {
                try {
                    ReferrerTracker.track()
                } catch (th2: Throwable) {
                    CrashShield.handleThrowable(this, th2)
                }
            }
        }
    }
}
