package unnamed

internal class PurchaseListLoader(
    private val billingManager: BillingManager
) {
    /**
     * The in-app query finishes before the subscription query starts. The result lists in-app
     * products first, then subscriptions.
     */
    suspend fun load(): ArrayList<String> {
        val result = ArrayList<String>()

        val inAppIds = arrayListOf("com.bah.lifetime")
        val inAppProducts = CoroutineLauncher.runOn(CoroutineDispatchers.io) {
            // The cast assumes queryProducts yields an ArrayList<String>. Any other type throws
            // ClassCastException.
            queryProducts(billingManager, "inapp", inAppIds)
        } as ArrayList<String>

        val subsIds = arrayListOf("com.bah.chatweek", "com.banv.sub.freetrial", "com.bah.month", "com.bah.yeah")
        val subProducts = CoroutineLauncher.runOn(CoroutineDispatchers.io) {
            queryProducts(billingManager, "subs", subsIds)
        } as ArrayList<String>

        result.addAll(inAppProducts)
        result.addAll(subProducts)

        return result
    }
}
