/*
 * Runnable that takes the gatekeeper JSON from GateKeepersStore and, only when it is non-empty,
 * saves it in the store for the application id, persists its string form in private shared
 * preferences under gateKeepersKey, and records the fetch time.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

class GateKeepersFetchTask(
    private val context: Context,
    private val applicationId: String,
    private val gateKeepersKey: String
) : Runnable {
    override fun run() {
        val gateKeepers: JSONObject = GateKeepersStore.readGateKeepers()
        if (gateKeepers.length() != 0) {
            GateKeepersStore.saveGateKeepers(applicationId, gateKeepers)
            context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", Context.MODE_PRIVATE)
                .edit()
                .putString(gateKeepersKey, gateKeepers.toString())
                .apply()
            GateKeepersStore.lastFetchTime = System.currentTimeMillis()
        }
        // Listeners are notified and isFetching is cleared on both paths, including an empty
        // result.
        GateKeepersStore.notifyGateKeepersUpdated()
        GateKeepersStore.isFetching.set(false)
    }
}
