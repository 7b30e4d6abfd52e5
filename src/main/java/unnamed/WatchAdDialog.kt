/*
 * Builds a message dialog with an OK button for the ad and a visible cancel. Its layout is
 * inflated lazily, the first time onCreate reads binding.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogMessageBinding

/** Shown while no rewarded ad was watched today: offers one through [listener], or closes. */
class WatchAdDialog(@JvmField val context: Context) : Dialog(context, R.style.custom_dialog) {
    private val binding by lazy { DialogMessageBinding.inflate(layoutInflater) }

    var listener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvMessage.setText(R.string.watch_ad_desc)
        binding.btnOk.setText(R.string.watch_ad)
        binding.btnOk.setOnClickListener(ClickListener2(this, 2))
        binding.tvCancel.visibility = View.VISIBLE
        // Cancel only dismisses the dialog and never calls listener.
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
