/*
 * Turns a web dialog's completion into the hosting activity's result: returned values become
 * intent extras, any error gives RESULT_CANCELED, and the activity then finishes; with no
 * activity, nothing happens.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.internal.WebDialog

class LoginDialogListener(val fragment: LoginHost) : WebDialog.OnCompleteListener {

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        val activity = fragment.activity
        activity?.also { a ->
            val intent = Intent()
            intent.putExtras(values ?: Bundle())
            a.setResult(if (error == null) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
            a.finish()
        }
    }
}
