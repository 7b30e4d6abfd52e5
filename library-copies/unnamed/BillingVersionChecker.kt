/*
 * Chooses how in-app purchase logging starts by checking the billing client version declared in
 * the app's manifest meta-data. enableIapLogging acts only while initialized is true. It then
 * picks IapLogger for version 2 or later when its feature flag is on, and BillingLogger otherwise.
 * Both methods send unexpected throwables to CrashShield instead of letting them escape.
 */
package unnamed

import android.content.pm.PackageManager

import java.util.concurrent.atomic.AtomicBoolean

object BillingVersionChecker {
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun enableIapLogging() {
        if (CrashShield.isObjectCrashing(BillingVersionChecker::class.java)) {
            return
        }
        try {
            if (initialized.get()) {
                if (isBillingClientV2() && FeatureFlags.isEnabled(FeatureFlags.FeatureKey.IapLoggingLib2)) {
                    val context = AppContextProvider.getContext()
                    IapLogger.initialize(context)
                } else {
                    BillingLogger.start()
                }
            }
        } catch (th: Throwable) {
            CrashShield.handleThrowable(BillingVersionChecker::class.java, th)
        }
    }

    fun isBillingClientV2(): Boolean {
        if (CrashShield.isObjectCrashing(this)) {
            return false
        }
        return try {
            val context = AppContextProvider.getContext()
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val string = applicationInfo.metaData.getString("com.google.android.play.billingclient.version")
            // Only the major part counts: "5.2.1" splits to ["5","2","1"], and 5 >= 2 gives true.
            // "1.9" gives false, and a missing key also gives false.
            string != null && string.split(".", limit = 3)[0].toInt() >= 2
        } catch (e: Exception) {
            false
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
            false
        }
    }
}
