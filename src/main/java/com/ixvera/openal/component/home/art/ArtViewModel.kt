/*
 * Provides the downloaded items as LiveData, keeps the delete use case available to callers and
 * exposes a Boolean delete signal.
 */
package com.ixvera.openal.component.home.art

import androidx.lifecycle.LiveData
import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.domain.usecase.AuthTokenUseCase
import com.ixvera.openal.domain.usecase.DeleteImageUseCase
import com.ixvera.openal.domain.usecase.GetItemDownloadedUseCase
import com.ixvera.openal.domain.usecase.UseCase
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

class ArtViewModel(
    authTokenUseCase: AuthTokenUseCase,
    getItemDownloadedUseCase: GetItemDownloadedUseCase,
    val deleteImageUseCase: DeleteImageUseCase
) : BaseViewModel() {
    val deleteSignal = MutableLiveData<Boolean>()

    /**
     * The use case is executed once, at construction, with a default Param. Observers then receive
     * whatever its LiveData emits.
     */
    val downloadedItems: LiveData<List<DownloadItemDB>> = getItemDownloadedUseCase.execute(UseCase.Param())
}
