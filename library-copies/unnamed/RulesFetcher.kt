/*
 * Loads rules sent by the server from the app settings into the shared rules list, replacing its
 * contents. Missing settings or a missing rules string leave the list untouched, and any other
 * throwable goes to the crash guard.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

object RulesFetcher {
    @JvmField
    var enabled: Boolean = false

    fun fetchRules() {
        // Does nothing once the crash guard has flagged this object.
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val appId = AppContextProvider.getAppId()
            val forceRequery: Boolean = false
            val settings = AppSettingsManager.querySettings(appId, forceRequery)
            if (settings == null) {
                return
            }
            val rulesString = settings.serverRules
            if (rulesString == null) {
                return
            }
            try {
                val currentRules = RulesManager.getRules()
                // The list is cleared before parsing, so malformed JSON leaves it empty rather
                // than keeping the old rules.
                currentRules.clear()
                val jSONObject = JSONObject(rulesString)
                val parsedRules = RulesManager.Parser.parse(jSONObject)
                currentRules.addAll(parsedRules)
            } catch (je: JSONException) {
                // Rules that are not valid JSON are ignored.
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
            return
        }
    }
}
