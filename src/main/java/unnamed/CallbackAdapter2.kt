package unnamed

import com.android.billingclient.api.Purchase
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixvera.openal.base.OpenALApplication

// Forwards several callback interfaces to the captured owner.
class CallbackAdapter2(val owner: Any) : PurchasesResponseCallback, ImageRequest.Callback, com.google.firebase.inject.Deferred.DeferredHandler<Any?>, com.applovin.exoplayer2.l.p.a, com.applovin.sdk.AppLovinSdk.SdkInitializationListener, com.google.android.gms.tasks.Continuation<Any, Any?> {
    override fun onPurchasesResponse(c1: com.android.billingclient.api.c, list: List<*>) {
        val d = owner as BillingManager
        if (c1.a == 0) {
            if (list.isNotEmpty()) {
                d.productIds.add(((list.firstOrNull() as Purchase?)?.b()?.firstOrNull() as String?) ?: "")
                d.buyInappEnabled = true
                AppPreferences.Companion.getInstance().putBoolean("key_buy_inapp", true)
                d.buyInappEnabled.toString()
            } else {
                d.billingClient.c(PurchaseQueryParams(PurchaseQueryParams.Builder().apply { productType = "subs" }), SubscriptionPurchasesListener(d))
            }
        }
    }
    override fun onSdkInitialized(configuration: com.applovin.sdk.AppLovinSdkConfiguration) {
        val d = owner as OpenALApplication
        val manager = MaxAdsManager(d)
        d.maxAppOpenManager = manager
        manager.appOpenAd = MaxAppOpenAd(manager.adUnitId, manager.context).apply { setListener(manager) }
        manager.loadAd()
    }
    override fun handle(provider: com.google.firebase.inject.Provider<Any?>) = com.google.firebase.database.android.AndroidAuthTokenProvider.a(owner as com.google.firebase.database.android.AndroidAuthTokenProvider, provider)
    override fun invoke(p1: Any?) = com.applovin.exoplayer2.a.a.m(owner as com.applovin.exoplayer2.a.b.a, p1 as com.applovin.exoplayer2.a.b)
    override fun then(task: com.google.android.gms.tasks.Task<Any?>) = com.google.firebase.crashlytics.internal.common.Utils.c(owner as java.util.concurrent.CountDownLatch, task)
}
