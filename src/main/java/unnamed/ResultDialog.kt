/*
 * A yes/no dialog in the custom dialog style that reuses the message layout. It fills in the
 * wallpaper question and button labels when it is created.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogMessageBinding

/** Asks whether to make the picture the wallpaper; [onConfirm] runs on yes. */
class ResultDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    /**
     * Inflated on first use, in onCreate.
     */
    private val binding by lazy { DialogMessageBinding.inflate(layoutInflater) }

    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvMessage.setText(R.string.set_wallpaper_confirm)
        binding.btnOk.setText(R.string.set_wallpaper)
        binding.btnOk.setOnClickListener(ActivityClickListener2(this, 3))
        binding.tvCancel.visibility = View.VISIBLE
        // Cancel only dismisses, so onConfirm is not run from this button.
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
