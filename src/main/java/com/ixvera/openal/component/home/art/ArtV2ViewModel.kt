package com.ixvera.openal.component.home.art

import com.ixvera.openal.domain.layer.StyleArtModel
import com.ixvera.openal.domain.usecase.GetStyleUseCase
import java.util.ArrayList
import unnamed.BaseViewModel
import unnamed.SignalChannel

class ArtV2ViewModel(private val getStyleUseCase: GetStyleUseCase) : BaseViewModel() {
    /**
     * Channel of style lists; nothing here fills it.
     */
    val styleModels = SignalChannel<ArrayList<StyleArtModel>>()
}
