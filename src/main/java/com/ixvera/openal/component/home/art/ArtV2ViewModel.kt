/*
 * Holds the art style list as LiveData. Loading runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package com.ixvera.openal.component.home.art

import com.ixvera.openal.domain.layer.StyleArtModel
import com.ixvera.openal.domain.usecase.GetStyleUseCase
import java.util.ArrayList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

class ArtV2ViewModel(val getStyleUseCase: GetStyleUseCase) : BaseViewModel() {
    /**
     * Channel of style lists, filled by [loadStyles].
     */
    val styleModels = MutableLiveData<ArrayList<StyleArtModel>>()

    fun loadStyles() {
        // The work is delegated to a top-level function that receives this view model.
        viewModelScope.launch { unnamed.loadStyles(this@ArtV2ViewModel) }
    }
}
