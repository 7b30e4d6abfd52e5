/*
 * Loads event rules from the fetched settings JSON into a shared rule list and a set of event
 * names. getMatchedRuleType then looks up the rule type for an event parameter. Until loadRules
 * succeeds, both collections stay empty and lookups return null. Each successful load clears and
 * rebuilds both collections. Ordinary exceptions are swallowed, and other throwables go to
 * CrashGuard.
 */
package unnamed

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveRuleRegistry {
    private val TAG: String? = RestrictiveRuleRegistry::class.java.canonicalName
    private var initialized = false
    val rules: MutableList<EventRule> = ArrayList()
    val processEventNames: MutableSet<String> = CopyOnWriteArraySet()

    fun loadRules() {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {

            // Missing settings or empty settings JSON leave the previously loaded rules untouched,
            // because the clear below is never reached.
            val appSettings = LoginSettingsFetcher.fetchSettings(AppContextProvider.getSessionId(), false) ?: return

            val restrictRulesJson = appSettings.settingsJson
            if (null == restrictRulesJson || restrictRulesJson.isEmpty()) {
                return
            }
            val jsonObject = JSONObject(restrictRulesJson)
            // Both collections are cleared before parsing, so a JSON error partway through leaves
            // only the rules read so far.
            rules.clear()
            processEventNames.clear()

            jsonObject.keys().forEach { key ->
                val ruleJson = jsonObject.getJSONObject(key)
                if (null == ruleJson) {
                    return@forEach
                }

                val restrictiveParamJson = ruleJson.optJSONObject("restrictive_param")
                val rule = EventRule(key, HashMap())

                // A rule enters the list only when it has restrictive_param.
                if (null != restrictiveParamJson) {
                    val map = JsonMapParser.parseMap(restrictiveParamJson)
                    rule.restrictiveParams = map
                    rules.add(rule)
                }

                // The event name is recorded here whether or not a restrictive_param was present.
                if (ruleJson.has("process_event_name")) {
                    processEventNames.add(rule.eventName)
                }
            }
        } catch (e: Exception) {
            // Malformed rule settings are ignored.
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    class EventRule(var eventName: String, restrictiveParams: HashMap<String, String?>) {
        var restrictiveParams: Map<String, String?> = restrictiveParams
    }

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashGuard.isObjectCrashing(this)) {
            return null
        }
        try {
            try {
                // Iterates over a copy, so changes to rules during the loop do not affect this
                // pass.
                for (eventRule in ArrayList(rules)) {
                    if (eventRule == null) {
                        continue
                    }
                    if (eventName == eventRule.eventName) {
                        val restrictiveParams = eventRule.restrictiveParams
                        for (ruleName in restrictiveParams.keys) {
                            if (paramName == ruleName) {
                                // The first rule in list order with a matching event and parameter
                                // wins. For example, a rule purchase with {email: email_type}
                                // gives getMatchedRuleType("purchase", "email") = "email_type".
                                // When nothing matches, the result is null.
                                return restrictiveParams[ruleName]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }

            return null
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return null
        }
    }
}
