package unnamed

import android.view.View
import android.widget.PopupWindow

import com.ixvera.openal.component.home.art.ArtViewModel
import com.ixvera.openal.data.db.entities.DownloadItemDB

/**
 * Closes the popup, then starts the delete coroutine in the view model's scope, so it outlives
 * this view.
 */
class DownloadDeleteClickListener(
    val popupWindow: PopupWindow,
    val host: ArtFragment,
    val downloadItem: DownloadItemDB
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        // The cast throws if the fragment's view model is not an ArtViewModel.
        val viewModel = host.viewModel.value as ArtViewModel
        CoroutineLauncher.launch(
            AndroidxUtils.viewModelScope(viewModel),
            null,
            0,
            DeleteImageCoroutine(viewModel, downloadItem, null),
            3
        )
    }
}
