package unnamed

import com.android.billingclient.api.Purchase

/** Told how a purchase flow ended. */
interface PurchaseListener {
    fun onItemAlreadyOwned()
    /**
     * success tells whether the purchase went through; purchase is given either way.
     */
    fun onPurchased(success: Boolean, purchase: Purchase)
    fun onUserCancel()
    fun onError()
}
