/*
 * Builds the dialog's view from the message-with-button layout, which is inflated the first time
 * onCreate reads it. The message and the button label come from string resources. The button's
 * click is handed to ClickDispatcher2 with this dialog and kind 1.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogMessageBinding

/** Tells that a picture is now the wallpaper; its button closes it. */
class AppDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { DialogMessageBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvMessage.setText(R.string.wallpaper_set)
        binding.btnOk.setText(R.string.ok)
        binding.btnOk.setOnClickListener(ClickDispatcher2(this, 1))
    }
}
