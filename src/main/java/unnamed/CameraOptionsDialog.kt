/*
 * A title-less DialogFragment that shows the camera dialog layout. Its button click is handled by
 * ClickHandler2, which is given this dialog.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.CameraDialogBinding

class CameraOptionsDialog(val onStartCamera: () -> Unit) : DialogFragment() {

    /**
     * Inflated on first access in onCreateView, so later calls return the same root view.
     */
    private val binding by lazy {
        CameraDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for STYLE_NO_TITLE and
        // the theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BasicDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener(ClickHandler2(this, 3))
    }
}
