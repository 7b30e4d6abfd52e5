/*
 * Exposes three actions: generate art from a prompt, save the result and set it as wallpaper. Each
 * action launches one coroutine in viewModelScope. Generation goes to GenerateArtJob and wallpaper
 * setting to WallpaperSetCoroutine, and both receive this ViewModel. The LiveData fields below are
 * the channels screens observe for images, paths, prompts and success or failure signals.
 */
package com.ixvera.openal.component.generator

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.ixvera.openal.domain.usecase.DownloadImageUseCase
import com.ixvera.openal.domain.usecase.GeneratorArtUseCase
import com.ixvera.openal.domain.usecase.GetBitmapUseCase
import com.ixvera.openal.domain.usecase.InsertItemDownloadUseCase
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.GenerateArtJob
import androidx.lifecycle.MutableLiveData
import unnamed.WallpaperSetCoroutine
import unnamed.saveGeneratedImage

class PromptViewModel(
    val generatorArtUseCase: GeneratorArtUseCase,
    val getBitmapUseCase: GetBitmapUseCase,
    downloadImageUseCase: DownloadImageUseCase,
    val insertItemDownloadUseCase: InsertItemDownloadUseCase,
) : BaseViewModel() {

    /**
     * Null until a result has been assigned. It holds a Result, so it can carry either a path or a
     * failure.
     */
    var pathResult: Result<String>? = null
    val imagePathSaved = MutableLiveData<String>()
    val bitmapEvent = MutableLiveData<Bitmap>()
    val errorEvent = MutableLiveData<Unit>()
    val promptEvent = MutableLiveData<String>()
    val setWallpaperSuccess = MutableLiveData<Unit>()
    val setWallpaperError = MutableLiveData<Unit>()
    val saveFail = MutableLiveData<Unit>()

    fun generate(prompt: String, saveToRemaining: Boolean) {
        // The saveToRemaining flag is passed to GenerateArtJob unchanged.
        viewModelScope.launch { GenerateArtJob(this@PromptViewModel, prompt, saveToRemaining).run() }
    }

    fun saveImage() {
        viewModelScope.launch { saveGeneratedImage() }
    }

    fun setWallpaper() {
        viewModelScope.launch { WallpaperSetCoroutine(this@PromptViewModel).setWallpaper() }
    }
}
