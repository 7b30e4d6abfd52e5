/*
 * Asks a use case for generated art and publishes the returned image list to observers. Each
 * generateArt call starts one coroutine. That coroutine clears generatedImages, fires
 * completeEvent and then awaits ImageRequest. On success, it loads the first image through
 * bitmapUseCase before posting the list. On failure, it fires doneEvent.
 */
package com.ixvera.openal.component.chatartv2

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.domain.usecase.GetBitmapUseCase
import com.ixvera.openal.domain.usecase.UmagicGeneratorImageUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AppConfigHolder
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

class ArtGeneratorViewModel(
    val imageUseCase: UmagicGeneratorImageUseCase,
    val bitmapUseCase: GetBitmapUseCase,
) : BaseViewModel() {

    /**
     * Holds the image entries of the last successful result. It is emptied at the start of every
     * request.
     */
    val generatedImages = MutableLiveData<ArrayList<String>>()
    val doneEvent = MutableLiveData<Unit>()
    val promptEvent = MutableLiveData<String>()
    val completeEvent = MutableLiveData<Unit>()

    fun generateArt(
        prompt: String,
        style: String,
        size: Int,
        isX2: Boolean,
    ) {
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main thread.
            generatedImages.value = arrayListOf()
            completeEvent.value = Unit
            // A BinError result signals doneEvent, so observers learn the request failed.
            val binData = imageUseCase.invoke(param = ImageRequest(prompt, style, size, isX2))
            when (binData) {
                is BinData.BinResult<ArrayList<String>> -> {
                    // The async is awaited immediately, so the first picture is fetched
                    // sequentially inside this coroutine, before the list is shown.
                    async { bitmapUseCase.invoke(AppConfigHolder.artConfig.umagicHostImage + binData.data.first()) }.await()
                    generatedImages.value = binData.data
                }
                is BinData.BinError -> {
                    doneEvent.value = Unit
                }
            }
        }
    }

}
