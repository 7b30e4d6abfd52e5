/*
 * Context-available listener that performs Hilt field injection into the payment activity the
 * first time a context becomes available. It uses the activity's generated component as the
 * injector.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvera.openal.component.iab.Hilt_PaymentActivity;
import com.ixvera.openal.component.iab.PaymentActivity;

public final class PaymentActivityCallback implements OnContextAvailableListener {
    public final Hilt_PaymentActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PaymentActivity hilt_PaymentActivity = this.activity;
        // The flag is set before injecting, so a repeated callback does nothing and a failed
        // injection is not retried.
        if (!hilt_PaymentActivity.injected) {
            hilt_PaymentActivity.injected = true;
            PaymentActivity_GeneratedInjector injector = (PaymentActivity_GeneratedInjector) hilt_PaymentActivity.generatedComponent();
            // The cast requires this Hilt base to actually be a PaymentActivity.
            PaymentActivity paymentActivity = (PaymentActivity) hilt_PaymentActivity;
            injector.injectPaymentActivity(paymentActivity);
        }
    }

    public PaymentActivityCallback(Hilt_PaymentActivity activity) {
        this.activity = activity;
    }
}
