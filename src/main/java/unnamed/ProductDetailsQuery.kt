/*
 * Fetches the product details for a fixed list of product IDs of one product type, through the
 * billing client held by BillingManager, and suspends until the query returns.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class ProductDetailsQuery(
    private val clientHolder: BillingManager,
    private val productType: String,
    private val productIds: ArrayList<String>,
) {
    suspend fun query(): List<ProductDetails> {
        val products = ArrayList<QueryProductDetailsParams.Product>()
        // Each ID becomes one Product with the same productType, and duplicate IDs are added twice
        // as given.
        productIds.forEach {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            )
        }
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(products)
        // This suspends the caller until the billing client answers.
        val result = clientHolder.billingClient.queryProductDetails(params.build())
        val productDetailsList = result.productDetailsList
        // A missing list is reported as an empty one
        return if (productDetailsList != null) productDetailsList.toMutableList() else ArrayList()
    }
}
