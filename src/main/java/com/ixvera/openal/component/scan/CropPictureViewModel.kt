/*
 * Holds the state of a crop-and-read screen as LiveData: the loaded bitmap, the recognized text, a
 * completion signal and a processing flag. loadImage runs a loader in viewModelScope and gives it
 * this view model. recognize sets the processing flag, then passes the bitmap to the ML Kit Latin
 * text recognizer. Its success and failure listeners also receive this view model and report back
 * through its fields.
 */
package com.ixvera.openal.component.scan

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CropPictureLoader
import unnamed.TextRecognitionFailureListener
import androidx.lifecycle.MutableLiveData
import unnamed.SuccessListenerAdapter
import unnamed.TextRecognitionCallback

class CropPictureViewModel(val context: Context) : BaseViewModel() {

    val croppedImage = MutableLiveData<Bitmap?>()
    val recognizedText = MutableLiveData<String>()
    val recognitionFinished = MutableLiveData<Unit>()

    /** True while the text of a picture is being read. */
    val processing = MutableLiveData<Boolean>()

    /**
     * postValue can be called from any thread. Observers get the value later on the main thread,
     * and if several posts come before delivery, only the last one arrives.
     */
    fun setProcessing(value: Boolean) = processing.postValue(value)

    /** Loads the picture [imageUri] into [croppedImage]. */
    fun loadImage(imageUri: String) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { CropPictureLoader(this@CropPictureViewModel, imageUri).load() }
    }

    /** Reads the text of [bitmap] into [recognizedText]. */
    fun recognize(bitmap: Bitmap) {
        setProcessing(true)
        // A rotation of 0 means the bitmap is read as already upright.
        recognizeText(this, InputImage.fromBitmap(bitmap, 0))
    }

    /**
     * The size is computed from the display metrics on first access and cached, so later changes
     * such as rotation are not reflected.
     */
    val screenSize by lazy {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        Size(width, height)
    }
    companion object {
        private fun recognizeText(
            viewModel: CropPictureViewModel,
            image: InputImage
        ) {
            // Recognition is asynchronous; this method returns before either listener runs.
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                .process(image)
                .addOnSuccessListener(SuccessListenerAdapter(TextRecognitionCallback(viewModel)))
                .addOnFailureListener(TextRecognitionFailureListener(viewModel))
        }
    }
}
