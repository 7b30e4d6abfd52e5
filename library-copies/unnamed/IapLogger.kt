/*
 * Starts purchase logging only when the billing library's Purchase class can be loaded, and saves
 * then clears cached purchases on demand. Both entry points return early when CrashShield reports
 * their object as crashing, and any thrown error goes to CrashShield instead of reaching the
 * caller.
 */
package unnamed

import android.content.Context

object IapLogger {

    /**
     * Starts logging in-app purchases when the billing library is on the classpath.
     * @param context app context
     */
    @JvmStatic
    fun initialize(context: Context) {
        if (CrashShield.isObjectCrashing(IapLogger::class.java)) return
        try {
            if (ClassFinder.findClass("com.android.billingclient.api.Purchase") != null) {
                // The shared state is initialized at most once under PurchaseTracker.lock; later
                // calls only fetch the instance, and a null instance ends the call.
                val tracker = synchronized(PurchaseTracker.lock) {
                    if (PurchaseTracker.initialized.get()) {
                        PurchaseTracker.instance()
                    } else {
                        PurchaseTracker.sharedState.initialize(context)
                        PurchaseTracker.initialized.set(true)
                        PurchaseTracker.instance()
                    }
                } ?: return
                // No query runs unless the shared state reports logging as enabled.
                if (PurchaseTracker.sharedState.enabled.get()) {
                    // When the history API is available, the history runnable is run through the
                    // tracker behind its own CrashShield guard; otherwise a plain query with an
                    // empty callback runs.
                    if (BillingUtils.isHistoryApiAvailable()) {
                        val runnable = PurchaseHistoryRunnable()
                        if (!CrashShield.isObjectCrashing(tracker)) {
                            try {
                                tracker.execute(MultiArgRunnable(6, tracker, runnable))
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(tracker, e)
                            }
                        }
                    } else {
                        tracker.query(EmptyPurchaseCallback())
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(IapLogger::class.java, e)
        }
    }

    /**
     * Hands the cached purchases to [BillingUtils] and clears the cache
     */
    fun clearCache() {
        if (CrashShield.isObjectCrashing(this)) return
        try {
            // The cache is handed over before it is cleared, so reversing these steps would lose
            // the pending purchases.
            BillingUtils.saveCache(PurchaseTracker.sharedState.cache, PurchaseTracker.historyCache)
            PurchaseTracker.sharedState.cache.clear()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

}
