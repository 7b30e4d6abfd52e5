package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.ixvera.bah.openal.databinding.RevealBinding
import com.ixvera.openal.component.chat.ShowMessageTextAction
import com.ixvera.openal.domain.layer.ChatMessengerData

/**
 * Shows one chat message's whole text over the screen, revealed in a circle from the message's [textView]; a tap
 * closes it.
 */
class RevealFragment(
    private val textView: AppCompatTextView,
    private val message: ChatMessengerData
) : DialogFragment() {
    /** Runs when the message is closed by a tap. */
    var onAction: (() -> Unit)? = null

    /**
     * Lazy so the binding is inflated once and onCreateView returns the same root.
     */
    private val binding by lazy { RevealBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Translucent full-screen theme keeps the screen behind visible around the revealed text.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the text area closes the message through CancelClickListener kind 5.
        binding.rltEdit.setOnClickListener(CancelClickListener(this, 5))
        // Runs once the view exists, since the reveal needs the binding's views.
        ShowMessageTextAction(textView, binding, message, this).invoke()
    }
}
