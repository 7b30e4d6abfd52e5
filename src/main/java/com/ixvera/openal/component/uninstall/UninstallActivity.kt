package com.ixvera.openal.component.uninstall

import android.content.Intent
import com.ixvera.bah.openal.databinding.ActivityUninstallBinding
import com.ixvera.openal.base.activity.BaseActivity
import unnamed.CancelClickListener
import unnamed.RestoreClickListener

/**
 * Asked before uninstalling: why the user leaves, with the paywall offered to stay (RestoreClickListener kind 2);
 * going on (CancelClickListener kind 4) records the reasons and leads to [StillUninstallActivity].
 */
class UninstallActivity : BaseActivity<ActivityUninstallBinding>() {

    override fun inflateBinding(): ActivityUninstallBinding = ActivityUninstallBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnStay.setOnClickListener(RestoreClickListener(this, 2))
        binding.btnContinue.setOnClickListener(CancelClickListener(this, 4))
    }

    /** Logs the reasons ticked, then runs [next]. */
    fun feedback(next: () -> Unit) {
        // The ticked boxes keep this order in the logged text, joined with ", ". With nothing
        // ticked, an empty string is logged.
        val reasons = listOf(binding.cbAds, binding.cbNotUseful, binding.cbAnswers, binding.cbOther)
            .filter { it.isChecked }
            .joinToString { it.text }
        logEvent("UNINSTALL_FEEDBACK", reasons)
        // Runs after the log whatever was ticked, so the flow goes on with or without feedback.
        next()
    }

    /** After the feedback: the last step of the uninstall. */
    class FeedbackCallback(private val activity: UninstallActivity) : () -> Unit {
        override fun invoke() {
            // Started before finish() so the next step replaces this screen in the back stack.
            activity.startActivity(Intent(activity, StillUninstallActivity::class.java))
            activity.finish()
        }
    }
}
