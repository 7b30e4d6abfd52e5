package com.ixvera.openal.component.chatartv2

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.domain.usecase.GetBitmapUseCase
import com.ixvera.openal.domain.usecase.UmagicGeneratorImageUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.LiveData2
import unnamed.SignalChannel

class ArtGeneratorViewModel(
    val imageUseCase: UmagicGeneratorImageUseCase,
    val bitmapUseCase: GetBitmapUseCase,
) : BaseViewModel() {

    val generatedImages = SignalChannel<ArrayList<String>>()
    val doneEvent = SignalChannel<Unit>()
    val promptEvent = LiveData2<String>()
    val completeEvent = LiveData2<Unit>()

    fun generateArt(
        prompt: String,
        style: String,
        size: Int,
        isX2: Boolean,
    ) {
        // Order matters: the image list is cleared and completion signalled before the request
        // starts, so observers reset before any result arrives.
        viewModelScope.launch {
            generatedImages.emit(arrayListOf())
            completeEvent.setValue(Unit)
            // A BinError result is ignored, so a failed request emits nothing after the cleared
            // list.
            val binData = imageUseCase.invoke(param = ImageRequest(prompt, style, size, isX2))
            when (binData) {
                is BinData.BinResult<String> -> {
                    // The async is awaited immediately, so the bitmap step runs sequentially
                    // inside this coroutine.
                    async { bitmapUseCase.invoke(binData.data) }.await()
                }
                is BinData.BinError -> {
                }
            }
        }
    }

}
