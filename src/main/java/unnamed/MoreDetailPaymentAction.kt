/*
 * Function object that, when invoked, opens PaymentActivity from the given MoreDetailActivity,
 * passing false.
 */
package unnamed

import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.moredetail.MoreDetailActivity

class MoreDetailPaymentAction(private val activity: MoreDetailActivity) :
    () -> Unit {
    override fun invoke() {
        PaymentActivity.start(activity, false)
    }
}
