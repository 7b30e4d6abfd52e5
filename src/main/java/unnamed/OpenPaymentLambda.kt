package unnamed

import com.ixvera.openal.component.iab.PaymentActivity

/**
 * Function object that opens the payment screen from an upgrade prompt, using that prompt's
 * context: the art-limit dialog or the generate dialog.
 */
class OpenPaymentLambda private constructor(
    private val dialog: UpgradeDialog?,
    private val fragment: GenerateDialog?
) : () -> Unit {
    constructor(dialog: UpgradeDialog) : this(dialog, null)
    constructor(fragment: GenerateDialog) : this(null, fragment)

    override fun invoke() {
        PaymentActivity.PaymentLauncher.start(dialog?.context ?: fragment?.context, false)
    }
}
