package unnamed

import android.view.View
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivity.PurchaseCallback
import com.ixvera.openal.domain.layer.History

/**
 * Kind 0 handles history item clicks; any other kind handles the purchase button.
 */
class ClickHandler(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as HistoryAdapter
                val history = extra as History
                val listener = adapter.onItemClick
                listener?.invoke(history)
            }
            else -> {
                val binding = owner as PaymentBinding
                val activity = extra as PaymentActivity
                val defaultPosition = PaymentActivity.DEFAULT_POSITION

                // Checked in order weekly, monthly, yearly; with none checked the lifetime product
                // is chosen.
                val productId: String = when {
                    binding.weeklyOption.isChecked -> "com.bah.chatweek"
                    binding.monthlyOption.isChecked -> "com.bah.month"
                    binding.yearlyOption.isChecked -> "com.bah.yeah"
                    else -> "com.bah.lifetime"
                }

                val selectedProduct = activity.getViewModel().productDetails.find {
                    product -> product.c == productId
                }
                // If the product list has no match, no purchase starts, but the event is still
                // tracked.
                if (selectedProduct != null) {
                    // The callback is set before launching so the result reaches this activity.
                    activity.billingManager.setPurchaseCallback(PurchaseCallback(activity))
                    activity.billingManager.launchPurchase(selectedProduct, activity)
                }

                val eventValue3 = null
                BaseActivity.trackEvent(
                    activity, "GOTOPAYMENT", productId, eventValue3, 12
                )
            }
        }
    }
}
