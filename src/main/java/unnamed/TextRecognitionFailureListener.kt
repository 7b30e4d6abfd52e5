package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.ixvera.openal.component.scan.CropPictureViewModel

/** Ends the text reading of the crop screen when ML Kit fails, telling the screen no text came. */
class TextRecognitionFailureListener(private val viewModel: CropPictureViewModel) : OnFailureListener {
    /**
     * The exception itself is dropped; the screen only learns that processing stopped and that no
     * text came.
     */
    override fun onFailure(e: Exception) {
        viewModel.setProcessing(false)
        viewModel.recognitionFinished.postValue(Unit)
    }
}
