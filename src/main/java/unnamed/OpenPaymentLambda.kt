package unnamed

import com.ixvera.openal.component.iab.PaymentActivity

/**
 * Function object that opens the payment screen from an upgrade dialog, using that dialog's
 * context.
 */
class OpenPaymentLambda(private val dialog: UpgradeDialog) : Function0<Unit> {
    override fun invoke() {
        PaymentActivity.PaymentLauncher.start(dialog.context, false)
    }
}
