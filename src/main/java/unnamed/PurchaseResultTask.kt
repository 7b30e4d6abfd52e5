/*
 * Runnable that reports one billing result on the payment activity. On success it signals
 * purchaseSignal, logs PAYMENT_SUCCESS and shows the success message. On failure it logs
 * PAYMENT_FAIL and shows the failure message.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.iab.PaymentActivity

class PurchaseResultTask(val success: Boolean, val activity: PaymentActivity, val purchase: Purchase) :
    Runnable {
    override fun run() {
        if (success) {
            // Emits Unit so observers learn a purchase completed; nothing is emitted on failure.
            OpenALApplication.purchaseSignal.value = Unit
            // A null order id is logged as an empty string, and the raw purchase JSON goes with
            // it.
            activity.logEvent(
                "PAYMENT_SUCCESS",
                purchase.orderId ?: "",
                purchase.originalJson
            )
            val message = activity.getString(R.string.buy_inapp_success)
            BaseActivity.showMessage(activity, message)
        } else {
            activity.logEvent(
                "PAYMENT_FAIL",
                purchase.orderId ?: "",
                purchase.originalJson
            )
            BaseActivity.showMessage(activity, activity.getString(R.string.buy_inapp_fail))
        }
    }
}
