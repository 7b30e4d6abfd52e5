package unnamed

import android.view.View
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.bah.openal.databinding.PaymentOptionsBinding
import com.ixvera.openal.domain.layer.History

class ClickDispatcher4(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : View.OnClickListener {
    /**
     * Kind 0 expects a HistoryScreenAdapter owner and a History payload. Any other kind expects
     * PaymentActivity and PaymentOptionsBinding. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        if (kind == 0) {
            val adapterContext = owner as HistoryScreenAdapter
            val item = payload as History
            adapterContext.onItemClick?.invoke(item)
            return
        }

        val activityContext = owner as PaymentActivity
        val binding = payload as PaymentOptionsBinding
        activityContext.selectRadio(binding.rbtCheckLife)
    }
}
