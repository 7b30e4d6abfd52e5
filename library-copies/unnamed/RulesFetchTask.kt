/*
 * Fetches rules and then marks the fetcher enabled. It does nothing if the fetcher is flagged as
 * crashing or if loaded consent settings are enabled, and any throwable goes to CrashShield.
 */
package unnamed

class RulesFetchTask : Runnable {
    override fun run() {
        if (CrashShield.isObjectCrashing(RulesFetcher::class.java)) {
            return
        }
        try {
            val c = AppContextProvider.getContext()
            val csl = ConsentSettings.load(c)
            if (csl != null && csl.enabled) {
                return
            }
            RulesFetcher.fetchRules()
            // The fetcher is marked enabled only if fetchRules returns without throwing.
            RulesFetcher.enabled = true
        } catch (e: Throwable) {
            CrashShield.handleThrowable(RulesFetcher::class.java, e)
        }
    }
}
