/*
 * Passes a caller-built Intent through unchanged as the launch Intent and wraps the returned
 * result code and Intent in an ActivityResult.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

class IntentResultContract : IntentContract() {

    override fun createIntent(context: ComponentActivity, input: Any?): Intent {
        return input as Intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        return ActivityResult(resultCode, intent)
    }

}
