/*
 * On click, checks the weekly plan radio button on the payment screen through
 * PaymentActivity.selectRadio.
 */
package unnamed

import android.view.View

import com.ixvera.bah.openal.databinding.PaymentBinding
import com.ixvera.openal.component.iab.PaymentActivity

class WeeklyPlanClickListener(val activity: PaymentActivity, val binding: PaymentBinding) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectRadio(binding.rbtCheckWeek)
    }
}
