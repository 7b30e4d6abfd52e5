/*
 * Shows the description-dialog layout and wires its four buttons; the host sets the callback
 * properties before showing it. The upgrade button runs onUpgrade and then dismisses. The other
 * three buttons hand this dialog to shared click listeners, each with a kind number.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixvera.bah.openal.databinding.DescriptionDialogBinding

/** Asks how to make a picture: after a rewarded ad ([onGenerate]) or with Pro ([onUpgrade]). */
class GenerateDialog : DialogFragment() {
    /**
     * Inflated on first read through ViewBindingInflater. onCreateView makes that first read, so
     * the binding is ready in onViewCreated.
     */
    val binding by lazy(ViewBindingInflater(this))

    var onGenerate: (() -> Unit)? = null
    var onUpgrade: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnWatchAd.setOnClickListener(RestoreClickListener(this, 3))
        binding.btnUpgrade.setOnClickListener {
            onUpgrade?.invoke()
            // Dismissed after the callback, so onUpgrade runs while the dialog is still showing.
            dismiss()
        }
        binding.ivClose.setOnClickListener(ClickDispatcher(this, 4))
        binding.tvCancel.setOnClickListener(ActionClickListener2(this, 4))
    }
}
