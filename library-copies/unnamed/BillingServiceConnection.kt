/*
 * Turns the binder handed over when the billing service connects into a service interface by
 * reflection, and publishes the result on InAppBillingTracker for other code to use.
 */
package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = SdkContext.getApplicationContext()
        var billingService: Any? = null
        // When ExceptionGuard reports BillingReflection as disabled, or the reflective call
        // throws, billingService stays null.
        if (!ExceptionGuard.isDisabled(BillingReflection::class.java)) {
            try {
                // Obtains the billing service interface through reflection
                billingService = BillingReflection.invokeMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                ExceptionGuard.handleThrowable(BillingReflection::class.java, e)
            }
        }
        // This is assigned on every connect, so a failed lookup stores null over any earlier
        // value.
        InAppBillingTracker.billingService = billingService
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
