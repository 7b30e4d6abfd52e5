/*
 * One click listener type serves two screens. kind picks the action and target is cast to that
 * screen's activity. Kinds other than 0 and 1 do nothing on click.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixvera.openal.component.history.HistoryActivity
import com.ixvera.openal.component.uninstall.StillUninstallActivity

/**
 * 0 closes HistoryActivity, 1 opens the system app-details screen. target must match that kind.
 */
internal class ClickDispatcher5(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as HistoryActivity).run {
                    finish()
                }
            }

            1 -> {
                (target as StillUninstallActivity).run {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // The package: URI with this activity's package name makes the settings screen
                    // show this app.
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                }
            }
        }
    }
}
