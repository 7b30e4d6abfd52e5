/*
 * Queries the billing service for one in-app product and four subscription products and returns
 * them in one list. Each query runs on the IO dispatcher, one after the other, and the caller
 * resumes only after both have finished.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PurchaseListLoader(
    private val billingManager: BillingManager
) {
    suspend fun load(): ArrayList<ProductDetails> {
        val result = ArrayList<ProductDetails>()

        val inAppIds = arrayListOf("com.bah.lifetime")
        val inAppProducts = withContext(Dispatchers.IO) {
            // The cast assumes the query yields an ArrayList. Any other type throws
            // ClassCastException.
            ProductDetailsQuery(billingManager, "inapp", inAppIds).query()
        } as ArrayList<ProductDetails>

        val subsIds = arrayListOf("com.bah.chatweek", "com.banv.sub.freetrial", "com.bah.month", "com.bah.yeah")
        // The subscription query starts only after the in-app query has returned, and the same
        // cast rule applies to its result.
        val subProducts = withContext(Dispatchers.IO) {
            ProductDetailsQuery(billingManager, "subs", subsIds).query()
        } as ArrayList<ProductDetails>

        // In-app products come first, then subscriptions, each in the order its query returned
        // them.
        result.addAll(inAppProducts)
        result.addAll(subProducts)

        return result
    }
}
