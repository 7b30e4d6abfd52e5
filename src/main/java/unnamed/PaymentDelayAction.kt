package unnamed

import com.ixvera.openal.component.iab.PaymentViewModel

class PaymentDelayAction(
    private val viewModel: PaymentViewModel
) {
    suspend fun run() {
        // Waits 2.5 seconds before signalling the purchase event.
        CoroutineTimer.delay(2500)
        viewModel.purchaseEvent.send(Unit)
    }
}
