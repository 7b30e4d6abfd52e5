package unnamed

import android.view.View
import android.widget.PopupWindow
import com.ixvera.openal.data.db.entities.DownloadItemDB

/** The gallery popup's share entry: closes the popup and shares the saved picture with an app the user picks. */
class ShareClickListener(
    private val popupWindow: PopupWindow,
    private val fragment: ArtChatFragment,
    private val downloadItem: DownloadItemDB
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closed first so the popup is gone when the chooser appears.
        popupWindow.dismiss()
        // Shares through the chooser, as a png content uri.
        PlayStoreLauncher.launch(fragment.requireContext(), downloadItem.path)
    }
}
