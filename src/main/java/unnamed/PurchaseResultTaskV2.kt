/*
 * Reports a purchase outcome on the payment screen. On success it first emits the app-wide
 * purchase signal. Both branches log an event with the order id and the raw purchase JSON, then
 * show a localized message.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.iab.PaymentActivityV2

class PurchaseResultTaskV2(
    @JvmField val success: Boolean,
    @JvmField val activity: PaymentActivityV2,
    @JvmField val purchase: Purchase
) : Runnable {

    override fun run() {
        if (success) {
            OpenALApplication.purchaseSignal.value = Unit

            var value = purchase.orderId

            // A missing order id is logged as an empty string, so the log call always gets a
            // non-null value.
            if (value == null) {
                value = ""
            }
            val originalJson = purchase.originalJson
            activity.logEvent("PAYMENT_SUCCESS", value, originalJson)
            val successStr = activity.getString(R.string.buy_inapp_success)
            BaseActivity.showMessage(activity, successStr)
            return
        }
        var value = purchase.orderId

        if (value == null) {
            value = ""
        }
        val originalJson = purchase.originalJson
        activity.logEvent("PAYMENT_FAIL", value, originalJson)
        val failStr = activity.getString(R.string.buy_inapp_fail)
        BaseActivity.showMessage(activity, failStr)
    }
}
