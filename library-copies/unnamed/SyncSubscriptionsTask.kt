/*
 * Logs the stored subscriptions with the flag false, then queries the billing service for "subs"
 * and logs the parsed result with the flag true.
 */
package unnamed

class SyncSubscriptionsTask : Runnable {
    override fun run() {
        val context = AppContextProvider.context
        val existingSubscriptions = SubscriptionStore.loadSubscriptions(context, PurchaseTracker.billingService)
        PurchaseTracker.log(context, existingSubscriptions, false)

        val billingService = PurchaseTracker.billingService
        // The query step is skipped when CrashShield has flagged SubscriptionStore, and any
        // throwable it raises is reported there, so null is logged instead.
        val localSubscriptionIds: ArrayList<String>? = if (!CrashShield.isObjectCrashing(SubscriptionStore::class.java)) {
            try {
                val response = SubscriptionStore.query(context, billingService, "subs")
                SubscriptionStore.parse(response)
            } catch (e: Throwable) {
                CrashShield.handleThrowable(SubscriptionStore::class.java, e)
                null
            }
        } else null

        PurchaseTracker.log(context, localSubscriptionIds, true)
    }
}
