/*
 * Centered dialog that cannot be cancelled, shown when the art limit is reached, offering an
 * upgrade; the upgrade button runs listener and the close button only dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.UpgradeDialogBinding

class UpgradeDialog(@JvmField val context: Context) : Dialog(context, R.style.custom_dialog) {
    /**
     * Inflated on first access, which normally happens in onCreate through setContentView.
     */
    val binding by lazy { UpgradeDialogBinding.inflate(layoutInflater) }

    var listener: (() -> Unit)? = null

    init {
        window?.setGravity(Gravity.CENTER)
        // Back presses and outside touches are ignored, so the close button is the dialog's only
        // way of dismissing itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.lblTitle.text = context.getString(R.string.limit_art_title)
        binding.lblContent.text = context.getString(R.string.art_limit_content)
        binding.btnUpgrade.text = context.getString(R.string.upgrade_to_pro)

        // Tapping upgrade does not dismiss the dialog; the listener has to do that if it is
        // wanted.
        binding.btnUpgrade.setOnClickListener { listener?.invoke() }
        binding.btnClose.setOnClickListener { dismiss() }
    }
}
