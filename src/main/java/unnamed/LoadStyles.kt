/*
 * Fetches styles through the view model's use case and stores them in styleModels only on success.
 */
package unnamed

import com.ixvera.openal.component.home.art.ArtV2ViewModel
import com.ixvera.openal.domain.usecase.UseCase

suspend fun loadStyles(mMain: ArtV2ViewModel) {
        mMain.getStyleUseCase.execute(UseCase.Param()).onSuccess {
            mMain.styleModels.value = it
        }
    }
