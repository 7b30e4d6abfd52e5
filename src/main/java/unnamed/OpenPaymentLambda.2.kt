package unnamed

import com.ixvera.openal.component.iab.PaymentActivity
import kotlin.jvm.internal.Lambda

class OpenPaymentLambda(val fragment: HostFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        PaymentActivity.PaymentLauncher.start(fragment.context, false)
    }
}
