package com.ixvera.openal.data.repositories

import com.android.billingclient.api.ProductDetails
import unnamed.BillingManager
import unnamed.PurchaseListLoader

/** In-app billing data; AppComponentImpl provides the one instance. */
class IABRepository {
    /** The lifetime product, then the subscriptions, that Play knows. */
    suspend fun loadProducts(): ArrayList<ProductDetails> = PurchaseListLoader(BillingManager.instance!!).load()
}
