/*
 * Turns billing and AppLovin SDK callbacks into state changes on the captured owner. A successful
 * purchase query that returns purchases records a product and enables in-app purchase. An empty
 * result queries subscriptions next. SDK initialization creates the app-open ad manager and loads
 * its ad.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixvera.openal.base.OpenALApplication

// Forwards several callback interfaces to the captured owner.
class CallbackAdapter2(val owner: Any) : PurchasesResponseListener, com.applovin.sdk.AppLovinSdk.SdkInitializationListener {
    override fun onQueryPurchasesResponse(c1: BillingResult, list: List<Purchase>) {
        val d = owner as BillingManager
        // Non-zero response codes are ignored, so no flag is set and no subscription query
        // follows.
        if (c1.responseCode == 0) {
            if (list.isNotEmpty()) {
                // Only the first product of the first purchase is recorded, and an empty string is
                // added when none exists.
                d.productIds.add(list.firstOrNull()?.products?.firstOrNull() ?: "")
                d.buyInappEnabled = true
                AppPreferences.Companion.getInstance().putBoolean("key_buy_inapp", true)
                d.buyInappEnabled.toString()
            } else {
                d.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), ForwardingListener(d))
            }
        }
    }
    override fun onSdkInitialized(configuration: com.applovin.sdk.AppLovinSdkConfiguration) {
        val d = owner as OpenALApplication
        val manager = MaxAdsManager(d)
        d.maxAppOpenManager = manager
        // The ad is built from the manager's ad unit and context and gets the manager as listener
        // before loadAd is called.
        manager.appOpenAd = MaxAppOpenAd(manager.adUnitId, manager.context).apply { setListener(manager) }
        manager.loadAd()
    }
}
