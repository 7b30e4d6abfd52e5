/*
 * Suspending call that deletes one downloaded image through the view model's delete use case,
 * passing the item wrapped in its Param.
 */
package unnamed

import com.ixvera.openal.component.home.art.ArtViewModel
import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.domain.usecase.DeleteImageUseCase

class DeleteImageCoroutine(
    private val viewModel: ArtViewModel,
    private val downloadItem: DownloadItemDB
) {

    suspend operator fun invoke() {
        viewModel.deleteImageUseCase.execute(DeleteImageUseCase.Param(downloadItem))
    }
}
