package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.FragmentPromptArtBinding

/** The art tab's clear button: empties the prompt and turns the create button off. */
class ClearInputClickListener(
    private val kind: Int,
    private val binding: FragmentPromptArtBinding,
    private val fragment: ArtChatFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.inputDesc.setText("")
        // The create button goes off together with the text, because the prompt is now empty.
        fragment.updateSubmitButton(false)
    }
}
