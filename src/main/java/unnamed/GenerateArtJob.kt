/*
 * Runs one art generation for a prompt. The generator returns a result holding an image URL, which
 * is stored on the view model, and the bitmap use case then fetches it. Success publishes the
 * bitmap. A failure in either step posts to the error event.
 */
package unnamed

import com.ixvera.openal.component.generator.PromptViewModel
import com.ixvera.openal.domain.usecase.GeneratorArtUseCase
import com.ixvera.openal.domain.usecase.GetBitmapUseCase

class GenerateArtJob(
    private val model: PromptViewModel,
    private val prompt: String,
    private val saveToRemaining: Boolean
) {
    suspend fun run() {
        val generatorArtUseCase = model.generatorArtUseCase
        val param = GeneratorArtUseCase.Param(prompt)
        val result = generatorArtUseCase.execute(param)
        // The checks below read pathResult back from the model rather than using the local result.
        model.pathResult = result

        val callErrorResult = model.pathResult
        if (callErrorResult != null && callErrorResult.isSuccess) {
            val artUrl = model.pathResult
            // A successful result with a null value falls back to an empty URL.
            val urlString = if (artUrl == null) "" else (artUrl.getOrNull() ?: "")
            val getBitmapUseCase = model.getBitmapUseCase
            val getBitmapParam = GetBitmapUseCase.Param(urlString)
            val generatedBitmap = getBitmapUseCase.execute(getBitmapParam)
            if (!generatedBitmap.isFailure) {
                model.bitmapEvent.value = generatedBitmap.getOrNull()
                if (saveToRemaining) {
                    // The counter under this key goes up by one only after the bitmap is fetched,
                    // e.g. 3 becomes 4.
                    val preferences = AppPreferences2.getInstance()
                    val remaining = preferences.getInt(0, "key_art_remaining_messenger")
                    preferences.putInt(remaining + 1, "key_art_remaining_messenger")
                }
            } else {
                model.errorEvent.value = Unit
            }
        } else {
            val artError = model.pathResult
            val error = if (artError == null) null else artError.exceptionOrNull()
            error?.message

            model.errorEvent.value = Unit
        }
    }
}
