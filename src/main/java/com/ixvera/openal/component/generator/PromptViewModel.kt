package com.ixvera.openal.component.generator

import android.graphics.Bitmap
import com.ixvera.openal.domain.usecase.DownloadImageUseCase
import com.ixvera.openal.domain.usecase.GeneratorArtUseCase
import com.ixvera.openal.domain.usecase.GetBitmapUseCase
import com.ixvera.openal.domain.usecase.InsertItemDownloadUseCase
import unnamed.BaseViewModel
import unnamed.LiveData2
import unnamed.SignalChannel

/**
 * The download use case is a plain constructor parameter, not a property, so it is only reachable
 * during construction.
 */
class PromptViewModel(
    val generatorArtUseCase: GeneratorArtUseCase,
    val getBitmapUseCase: GetBitmapUseCase,
    downloadImageUseCase: DownloadImageUseCase,
    val insertItemDownloadUseCase: InsertItemDownloadUseCase,
) : BaseViewModel() {

    /**
     * Null until a generation result has been stored.
     */
    var generatedResult: Result<String>? = null
    /**
     * LiveData2 fields keep their last value for new observers; SignalChannel fields carry one-off
     * events.
     */
    val downloadEvent = LiveData2<String>()
    val bitmapEvent = SignalChannel<Bitmap>()
    val doneEvent = SignalChannel<Unit>()
    val promptEvent = LiveData2<String>()
    val completeEvent = LiveData2<Unit>()
    val downloadCompleteEvent = LiveData2<Unit>()

}
