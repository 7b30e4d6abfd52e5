package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixvera.bah.openal.R

/**
 * Shows a non-cancelable loading dialog on a transparent window and, half a second after showing,
 * runs the caller's callback.
 */
class LoadAdDialogFragment : DialogFragment() {
    var callback: (() -> Unit)? = null

    fun showLoadAdDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "LoadAdDialog")
        // The delayed task runs on the main thread 500 ms later even if the dialog was dismissed
        // meanwhile, and reads callback only then, so a callback set within that delay still runs.
        Handler(Looper.getMainLooper()).postDelayed({
            callback?.invoke()
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks back-press and outside-touch dismissal, so the dialog closes only when dismissed
        // in code.
        this.setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.loading_layout, container)
    }
}
