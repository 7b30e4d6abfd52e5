/*
 * Routes each purchase outcome of the second paywall. A purchase result runs as a task on the main
 * thread, and the other three outcomes are only logged as named events.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.ixvera.openal.component.iab.PaymentActivityV2

/** The second paywall's purchase result: reported on its screen (PurchaseResultTaskV2). */
class PaymentIabCallback(private val activity: PaymentActivityV2) : PurchaseListener {
    override fun onPurchased(success: Boolean, purchase: Purchase) = activity.runOnUiThread(PurchaseResultTaskV2(success, activity, purchase))
    override fun onItemAlreadyOwned() = activity.logEvent("onItemAlreadyOwned")
    override fun onUserCancel() = activity.logEvent("userCancel")
    override fun onError() = activity.logEvent("storeError")
}
