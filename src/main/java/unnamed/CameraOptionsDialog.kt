package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixvera.bah.openal.R
import com.ixvera.openal.component.chat.ChatActivity

class CameraOptionsDialog(onStartCamera: ChatActivity.CameraCallback) : BaseDialogFragment() {
    /**
     * The callback is stored as a plain function type, so it must implement () -> Unit.
     */
    val onStartCamera: () -> Unit = onStartCamera

    /**
     * Inflated lazily on first access, which happens in onCreateView, once layoutInflater is
     * available.
     */
    private val binding by lazy {
        CameraDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        // The same binding instance returned from onCreateView is wired here.
        binding.button.setOnClickListener(ClickHandler2(this, 3))
    }
}
