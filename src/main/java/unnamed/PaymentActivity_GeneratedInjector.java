package unnamed;

import com.ixvera.openal.component.iab.PaymentActivity;

/** Injects the first paywall; the activity component implements it. */
public interface PaymentActivity_GeneratedInjector {
    /**
     * Fills the activity's injected fields; must run before they are first used.
     */
    void injectPaymentActivity(PaymentActivity activity);
}
