package com.ixvera.openal.component.uninstall

import android.content.Intent
import android.net.Uri
import com.ixvera.bah.openal.databinding.ActivityStillUninstallBinding
import com.ixvera.openal.base.activity.BaseActivity
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher5

/**
 * The last step of the uninstall flow: the system's uninstall request (ClickDispatchListener kind 1), or the app's
 * page in the system settings (ClickDispatcher5 kind 1).
 */
class StillUninstallActivity : BaseActivity<ActivityStillUninstallBinding>() {

    /**
     * Set only by requestUninstall; while it is null, a result arriving here does nothing.
     */
    private var uninstallCallback: Callback? = null

    override fun inflateBinding(): ActivityStillUninstallBinding = ActivityStillUninstallBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnUninstall.setOnClickListener(ClickDispatchListener(this, 1))
        binding.btnSettings.setOnClickListener(ClickDispatcher5(this, 1))
    }

    /** Asks the system to uninstall the app; [callback] runs when the user comes back with the app still there. */
    fun requestUninstall(callback: Callback) {
        uninstallCallback = callback
        // The "package:" URI names this app, and ACTION_DELETE asks the system to confirm removing
        // it. If the app is removed, this process ends and no result comes back.
        startActivityForResult(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")), REQUEST_CODE)
    }

    @Deprecated("Deprecated in ComponentActivity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts: getting a result at all means the app is still installed.
        if (requestCode == REQUEST_CODE) {
            uninstallCallback?.invoke()
        }
    }

    /** The user kept the app: the flow ends. */
    class Callback(private val activity: StillUninstallActivity) : () -> Unit {
        override fun invoke() = activity.finish()
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
