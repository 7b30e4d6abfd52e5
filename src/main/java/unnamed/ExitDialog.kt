package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixvera.bah.openal.R

/** Asks whether to leave the app; [onExit] runs when the user confirms. */
class ExitDialog(private val context: Context) {
    var onExit: (() -> Unit)? = null

    fun show() {
        AlertDialog.Builder(context)
            .setMessage(R.string.exit_message)
            .setPositiveButton(R.string.exit) { _, _ -> onExit?.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
