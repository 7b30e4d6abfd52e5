package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.ixvera.bah.openal.R
import java.io.File

/** Google Play and sharing: the app's store page, the rate prompt, and sending a picture to other apps. */
object PlayStoreLauncher {
    /**
     * A package name is appended to form a store page address.
     */
    private const val STORE_PAGE = "https://play.google.com/store/apps/details?id="

    /** Opens this app's page on Google Play. */
    fun launch(context: Context) = toStore(context, STORE_PAGE + "com.ixvera.bah.openal")

    /** Shares the picture at [imagePath] with an app the user picks. */
    fun launch(context: Context, imagePath: String) =
        context.startActivity(Intent.createChooser(imageIntent(context, imagePath), null))

    /** Shares the picture at [imagePath] with the app [packageName], or opens its store page when it is missing. */
    fun shareImage(context: Context, imagePath: String, packageName: String) {
        try {
            // Targets one package; if it is missing, startActivity throws and its store page opens
            // instead.
            context.startActivity(imageIntent(context, imagePath).setPackage(packageName))
        } catch (e: ActivityNotFoundException) {
            toStore(context, STORE_PAGE + packageName)
        }
    }

    /**
     * Throws ActivityNotFoundException when no app can open the address.
     */
    fun toStore(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The buttons only run the callbacks; recording the choice is up to the caller.
     */
    fun showRateAppDialog(context: Context, onRate: () -> Unit, onDecline: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate) { _, _ -> onRate() }
            .setNegativeButton(R.string.later) { _, _ -> onDecline() }
            .show()
    }

    private fun imageIntent(context: Context, imagePath: String): Intent {
        // The authority is packageName plus .fileprovider and must match the declared provider; a
        // file outside its paths throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(imagePath))
        // Read permission lets the receiving app open the content uri.
        return Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
