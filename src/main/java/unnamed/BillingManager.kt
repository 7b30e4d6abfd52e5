package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The Play Billing client and what it reports: the products the user owns and whether ads and limits are lifted.
 * The user is unpaid until a purchase query finds a purchase.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {

    val preferences: AppPreferences = AppPreferences.getInstance()

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Product ids of the purchases found. */
    val productIds = arrayListOf<String>()

    /**
     * This stays false until set from outside. isPremium and removeAdOn both read it, so they
     * always agree.
     */
    var buyInappEnabled = false
    val isPremium get() = buyInappEnabled
    val removeAdOn get() = buyInappEnabled

    fun getPurchaseCount() = productIds.size

    /** Told how the purchase flow in progress ends. */
    var listener: PurchaseListener? = null

    /** Connects to Play; [onConnected] runs once it is ready, [onFailed] when it is not. */
    fun startConnection(onConnected: () -> Unit, onFailed: (() -> Unit)?) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any setup result other than OK counts as a failure. With a null onFailed,
                // failures pass silently.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) onConnected() else onFailed?.invoke()
            }

            override fun onBillingServiceDisconnected() {
                // A dropped connection reports failure too. Nothing here reconnects.
                onFailed?.invoke()
            }
        })
    }

    /** Looks for in-app purchases, then for subscriptions when there is none. */
    fun queryInappProducts() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            CallbackAdapter2(this)
        )
    }

    /** Opens Play's purchase sheet for [productDetails] (a subscription's first offer). */
    fun launchBillingFlow(productDetails: ProductDetails, activity: Activity) {
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // Only subscriptions carry offer details, so no offer token is set for one-time products.
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            // Each purchase is handled on its own. An OK result with a null list does nothing.
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { CallbackAdapter(0, this, it).onPurchaseResult(result) }
            BillingClient.BillingResponseCode.USER_CANCELED -> listener?.onUserCancel()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener?.onItemAlreadyOwned()
            else -> listener?.onError()
        }
    }

    companion object {
        /**
         * Stays null until something outside assigns it.
         */
        var instance: BillingManager? = null
    }
}
