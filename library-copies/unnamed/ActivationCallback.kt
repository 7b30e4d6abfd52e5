/*
 * Adapts one captured value and one string to two callback interfaces: activateApp reads them as
 * settings and an app id and schedules an activation task, while invoke forwards them to a
 * listener. Every activation step sits behind CrashShield checks, so failures are recorded instead
 * of thrown.
 */
package unnamed

// Shared callback: starts the app activation task once, or forwards an analytics event to a listener.
class ActivationCallback(val captured: Any?, val text: String) :
    com.applovin.exoplayer2.l.p.a<com.applovin.exoplayer2.a.b>, Callbacks.Callback {

    override fun activateApp() {
        // An unchecked cast: if captured is not AppSettings, the throw lands in the outer catch.
        val item = captured as AppSettings?
        val appId = text
        if (CrashShield.isObjectCrashing(AppActivator::class.java)) return
        try {
            val app = AppActivator

            var isEnabledAAM = false
            if (!CrashShield.isObjectCrashing(SettingsStore::class.java)) {
                try {
                    SettingsStore.ensureInitialized()
                    isEnabledAAM = SettingsStore.autoLogEnabled.isEnabled()
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(SettingsStore::class.java, e)
                }
            }
            // A throw while reading the flag leaves isEnabledAAM false, so activation is skipped.
            if (item == null || !item.enabled || !isEnabledAAM) return

            if (CrashShield.isObjectCrashing(app)) return

            try {
                // The flag is set before scheduling, so later calls queue no second task while it
                // stays true.
                if (!AppActivator.isActivated) {
                    AppActivator.isActivated = true
                    AppContextProvider.getExecutor().execute(TaskRunnable(appId, 2))
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(app, e)
            }

        } catch (e: Throwable) {
            CrashShield.handleThrowable(AppActivator::class.java, e)
        }
    }

    override fun invoke(listener: com.applovin.exoplayer2.a.b?) {
        com.applovin.exoplayer2.a.a.c(captured as com.applovin.exoplayer2.a.b.a?, text, listener)
    }
}
