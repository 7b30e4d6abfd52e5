package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.ixvera.bah.openal.R

/** The app's page on Google Play: opening it, and asking the user to rate the app there. */
object PlayStoreLauncher {
    private const val PACKAGE = "com.ixvera.bah.openal"

    /** Opens the Play Store app on this app's page, or the web page when the store is missing. */
    fun launch(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PACKAGE")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$PACKAGE")))
        }
    }

    fun showRateAppDialog(context: Context, onRate: () -> Unit, onDecline: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate) { _, _ -> onRate() }
            .setNegativeButton(R.string.later) { _, _ -> onDecline() }
            .show()
    }
}
