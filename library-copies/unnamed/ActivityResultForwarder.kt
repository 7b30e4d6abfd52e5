/*
 * Hands an activity result to AppConfig.handleActivityResult for its owner and always reports the
 * result as handled.
 */
package unnamed

import android.content.Intent

class ActivityResultForwarder(@JvmField val owner: AppConfig) : ActivityResultCallbacks.Callback {
    override fun onActivityResult(resultCode: Int, intent: Intent?): Boolean {
        AppConfig.handleActivityResult(this.owner, resultCode, intent)
        return true
    }
}
