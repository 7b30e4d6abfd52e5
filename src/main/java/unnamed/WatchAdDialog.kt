package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogMessageBinding

/** Shown when the day's ad-paid uses are gone: offers Pro through [listener], or closes. */
class WatchAdDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    private val binding by lazy { DialogMessageBinding.inflate(layoutInflater) }

    var listener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvMessage.setText(R.string.require_update_to_pro)
        binding.btnOk.setText(R.string.upgrade_to_pro)
        binding.btnOk.setOnClickListener {
            dismiss()
            listener?.invoke()
        }
        binding.tvCancel.visibility = View.VISIBLE
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
