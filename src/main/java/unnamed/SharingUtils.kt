/*
 * Shares plain text by wrapping a send intent in the system chooser, with no chooser title.
 */
package unnamed

import android.content.Context
import android.content.Intent

/** Sharing through the system's share sheet. */
object SharingUtils {
    fun createShare(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
