package com.ixvera.openal.component.setting

import android.content.Intent
import android.net.Uri
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.SettingBinding
import com.ixvera.openal.component.language.LanguageActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActionClickListener
import unnamed.ActivityClickListener
import unnamed.ActivityClickListener2
import unnamed.ClickActionListener
import unnamed.ClickHandler2

/**
 * Settings: language, feedback mail, rate, share, privacy policy, and a friend's referral code checked against the
 * Realtime Database (ActionClickListener kind 4, whose outcome comes back through the callbacks below).
 */
@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity<SettingBinding>() {

    override fun inflateBinding(): SettingBinding = SettingBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvLanguage.setOnClickListener { startActivity(Intent(this, LanguageActivity::class.java)) }
        binding.tvFeedback.setOnClickListener(ActivityClickListener(this, 2))
        binding.tvRate.setOnClickListener(ActivityClickListener2(this, 2))
        binding.tvShare.setOnClickListener(ClickHandler2(this, 2))
        binding.tvPrivacy.setOnClickListener(ClickActionListener(this, 1))
        // The outcome of the referral check comes back through the callbacks below.
        binding.btnInvite.setOnClickListener(ActionClickListener(4, binding, this))
    }

    /** Opens the app's store page. */
    fun launchPlayStore(url: String) {
        // If no app can open the link, the tap does nothing and shows no message.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /** Shares the app's link through the apps that can send text. */
    fun shareUrl(url: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        // The chooser shows each time, so no default app is used.
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /** The code entered is the user's own. */
    class InviteMeCallback(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() = activity.showMessage(activity.getString(R.string.invite_me))
    }

    /** This user has already used that referral code. */
    class InvitedUserCallback(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() = activity.showMessage(activity.getString(R.string.invited_user))
    }

    /** No user has that referral code. */
    class ReferralNotFoundCallback(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() = activity.showMessage(activity.getString(R.string.referral_not_found))
    }

    /** The users could not be read. */
    class InviteErrorCallback(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() = activity.showMessage(activity.getString(R.string.invite_error))
    }

    /** The referrer got the bonus: the code field is cleared. */
    class InviteSuccessCallback(private val activity: SettingActivity, private val binding: SettingBinding) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            // The code field is cleared only on success. Every other outcome keeps what the user
            // typed.
            binding.referralInput.setText("")
            activity.showMessage(activity.getString(R.string.invite_success))
        }
    }
}
