package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text

/** Hands the text that ML Kit read to [callback]. */
class SuccessListenerAdapter(private val callback: (Text) -> Unit) : OnSuccessListener<Text> {
    /**
     * Only the success path; a failure needs its own OnFailureListener.
     */
    override fun onSuccess(result: Text) = callback(result)
}
