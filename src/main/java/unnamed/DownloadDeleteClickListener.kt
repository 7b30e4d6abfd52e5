/*
 * Click handler that closes the popup and then deletes the given download through the host
 * fragment's view model.
 */
package unnamed

import android.view.View
import android.widget.PopupWindow

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.data.db.entities.DownloadItemDB
import kotlinx.coroutines.launch

class DownloadDeleteClickListener(
    val popupWindow: PopupWindow,
    val host: ArtChatFragment,
    val downloadItem: DownloadItemDB
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        val viewModel = host.viewModel
        // The deletion runs in viewModelScope, so it is tied to the view model rather than to the
        // popup.
        viewModel.viewModelScope.launch { DeleteImageCoroutine(viewModel, downloadItem).invoke() }
    }
}
