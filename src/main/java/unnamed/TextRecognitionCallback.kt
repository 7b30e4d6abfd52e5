/*
 * Stops the view model's processing state and posts the recognized text, one line per text block.
 */
package unnamed

import com.ixvera.openal.component.scan.CropPictureViewModel
import com.google.mlkit.vision.text.Text

class TextRecognitionCallback(
    private val viewModel: CropPictureViewModel
) : (Text) -> Unit {

    override fun invoke(result: Text) {
        viewModel.setProcessing(false)

        viewModel.recognizedText.postValue(
            buildString {
                // Each block is followed by a newline, so the posted text ends with one unless
                // there are no blocks.
                for (block: Text.TextBlock in result.textBlocks) {
                    val blockText = block.text
                    append(blockText)
                    append("\n")
                }
            }
        )
    }
}
