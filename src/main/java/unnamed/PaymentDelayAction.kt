/*
 * Suspends for 2500 ms, then emits Unit on the view model's purchaseEvent.
 */
package unnamed

import com.ixvera.openal.component.iab.PaymentViewModel
import kotlinx.coroutines.delay

class PaymentDelayAction(
    private val viewModel: PaymentViewModel
) {
    suspend fun run() {
        delay(2500)
        viewModel.purchaseEvent.value = Unit
    }
}
