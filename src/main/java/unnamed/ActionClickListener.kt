/*
 * Handles clicks for five screens: kind picks the branch, and p1 and p2 are cast to that branch's
 * types, so a mismatched pair throws ClassCastException. Kind 0 forwards a chat item to the
 * adapter's optional handler. Kind 1 gates art generation on premium status, ad rewards and free
 * allowances. Kinds 2 and 3 update the payment or detail screen. Any other kind loads users from
 * Firebase Realtime Database and hands them to an invite request.
 */
package unnamed

import android.content.ContextWrapper
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.FragmentPromptArtBinding
import com.ixvera.bah.openal.databinding.MoreDetailBinding
import com.ixvera.bah.openal.databinding.PaymentBinding
import com.ixvera.bah.openal.databinding.SettingBinding
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.generator.PromptActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.moredetail.MoreDetailActivity
import com.ixvera.openal.component.setting.SettingActivity
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

class ActionClickListener(
    val kind: Int,
    val p1: Any,
    val p2: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val adapter = this.p1 as ChatAdapter
                val item = this.p2 as ChatMessengerData
                adapter.onItemClick?.invoke(item)
            }
            1 -> {
                val fragment = this.p1 as ArtChatFragment
                val binding = this.p2 as FragmentPromptArtBinding
                // BillingManager is created lazily from the application instance, and the !!
                // throws if that instance is still null.
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager(OpenALApplication.instance!!)
                }
                val billingManager = BillingManager.instance!!
                // Premium users go straight to the prompt screen with the typed description and
                // skip every free-use check; the cast fails if the fragment has no context.
                if (billingManager.isPremium) {
                    PromptActivity.start(fragment.context as ContextWrapper, binding.inputDesc.text.toString())
                } else {
                    val config = AppConfigHolder
                    // With free art chat enabled, the gate is a daily ad reward or a
                    // free-generation allowance. Otherwise a stored counter is compared with
                    // freeArtNumber.
                    if (config.artConfig.enableArtFreeChat) {
                        if (config.appConfig.enableWatchAdInDay) {
                            if (UserPreferences.getInstance().hasAdReward()) {
                                fragment.generateArt()
                            } else {
                                val context = fragment.context
                                // A detached fragment has no context, so the click then does
                                // nothing instead of showing the ad dialog.
                                if (context != null) {
                                    val dialog = WatchAdDialog(context as ContextWrapper)
                                    dialog.listener = WatchAdListener(dialog)
                                    dialog.show()
                                }
                            }
                        } else if (UserPreferences.getInstance().canGenerateFree()) {
                            fragment.generateArt()
                        } else {
                            // When no free generation is left, the user sees a toast and the
                            // payment screen opens.
                            val message = fragment.getString(R.string.require_update_to_pro)
                            fragment.showToast(message)
                            PaymentActivity.start(fragment.context, false)
                        }
                    } else if (UserPreferences.getInstance().getInt(0, "key_art_remaining_messenger")
                        < config.artConfig.freeArtNumber
                    ) {
                        fragment.generateArt()
                    } else {
                        val dialog = UpgradeDialog(fragment.requireContext())
                        dialog.listener = OpenPaymentLambda(dialog)
                        dialog.show()
                    }
                }
            }
            2 -> {
                val activity = this.p1 as PaymentActivity
                val binding = this.p2 as PaymentBinding
                activity.selectRadio(binding.rbtCheckLife)
            }
            3 -> {
                val binding = this.p1 as MoreDetailBinding
                val activity = this.p2 as MoreDetailActivity
                // Clearing the text and disabling the generate control together leave the screen
                // in an empty state.
                binding.inputDesc.setText("")
                activity.setGenerateEnabled(false)
            }
            else -> {
                val binding = this.p1 as SettingBinding
                val activity = this.p2 as SettingActivity
                // acquires the referral manager's lock as a barrier
                synchronized(ReferralManager) {}
                // Both codes are read as plain text at click time, so an empty field is passed on
                // as an empty string.
                val referralCode = binding.referralInput.text.toString()
                val userCode = binding.userCodeInput.text.toString()
                val onInvitedUser = SettingActivity.InvitedUserCallback(activity)
                val onReferralCodeNotFound = SettingActivity.ReferralNotFoundCallback(activity)
                val onInviteSuccess = SettingActivity.InviteSuccessCallback(activity, binding)
                val onInviteMe = SettingActivity.InviteMeCallback(activity)
                val onError = SettingActivity.InviteErrorCallback(activity)
                // The whole users node is fetched in one read. On success it goes to the listener
                // with both codes and four outcome callbacks, and onError is attached only to the
                // failure path.
                val task = Firebase.database.reference.child("users").get()
                val inviteRequest = InviteRequest(
                    referralCode,
                    userCode,
                    onInviteMe,
                    onInvitedUser,
                    onInviteSuccess,
                    onReferralCodeNotFound
                )
                task.addOnSuccessListener(UsersLoadedListener(inviteRequest))
                    .addOnFailureListener(InviteFailureListener(onError))
            }
        }
    }
}
