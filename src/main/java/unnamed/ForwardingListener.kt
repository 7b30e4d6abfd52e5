/*
 * Acts as both a billing purchases listener and an AppLovin init listener. Each callback casts
 * target for its own use, to BillingManager or AdFragment, so an instance must only be registered
 * where target has that type.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

internal class ForwardingListener(
    val target: Any,
) : PurchasesResponseListener,
    AppLovinSdk.SdkInitializationListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>,
    ) {
        (target as BillingManager).apply {
            // Code 0 is the billing OK response. Any other code leaves the manager's state
            // unchanged.
            if (billingResult.responseCode == 0) {
                // A purchase with no products adds an empty string.
                productIds.addAll(purchases.map { purchase ->
                    purchase.products.firstOrNull() ?: ""
                })
                // True exactly when at least one purchase came back. The value is persisted under
                // key_buy_inapp.
                buyInappEnabled = purchases.isNotEmpty()
                AppPreferences.getInstance().putBoolean("key_buy_inapp", buyInappEnabled)
                buyInappEnabled.toString()
            }
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        (target as AdFragment<*>).run {
            val adUnitId = maxAdUnitId
            val activity: FragmentActivity = requireActivity()
            // The fragment keeps the manager before createAd is called on it.
            MaxAdManager(adUnitId, activity).also { maxAdManager = it }.createAd()
        }
    }
}
