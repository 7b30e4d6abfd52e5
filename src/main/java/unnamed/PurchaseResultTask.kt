package unnamed

import com.android.billingclient.api.Purchase
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.iab.PaymentActivity

/**
 * Reports a finished purchase: logs the result, then shows a toast. Runs on whatever thread posts
 * it.
 */
class PurchaseResultTask(val success: Boolean, val activity: PaymentActivity, val purchase: Purchase) :
    Runnable {
    override fun run() {
        if (success) {
            // Emitted only on success, before logging and the toast.
            OpenALApplication.unitSignal.i(Unit)
            BaseActivity.logEvent(
                activity,
                "PAYMENT_SUCCESS",
                purchase.a() ?: "",
                purchase.originalJson,
                8
            )
            val message = activity.getString(R.string.buy_inapp_success)
            BaseActivity.showToast(activity, message)
        } else {
            BaseActivity.logEvent(
                activity,
                "PAYMENT_FAIL",
                purchase.a() ?: "",
                purchase.originalJson,
                8
            )
            BaseActivity.showToast(activity, activity.getString(R.string.buy_inapp_fail))
        }
    }
}
