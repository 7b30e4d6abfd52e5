package unnamed

import com.google.firebase.database.DataSnapshot
import com.ixvera.openal.domain.layer.UserInfo

/**
 * Checks a referral code against the Realtime Database's "users" node (one [UserInfo] per user code): a user's own
 * code, an unknown code and a code this user already used are refused; otherwise the referrer gets the bonus messages
 * and this user is noted as referred.
 */
class InviteRequest(
    private val referralCode: String,
    private val userCode: String,
    private val onInviteMe: () -> Unit,
    private val onInvitedUser: () -> Unit,
    private val onInviteSuccess: TaskCallback,
    private val onReferralCodeNotFound: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A user's own code is refused before the snapshot is read.
        if (referralCode == userCode) {
            onInviteMe()
            return
        }
        // Looks for a child keyed by the referral code. The result must be a DataSnapshot, or the
        // cast throws.
        val referrer = (result as DataSnapshot).children.firstOrNull { it.key == referralCode }
        val info = referrer?.getValue(UserInfo::class.java)
        if (referrer == null || info == null) {
            onReferralCodeNotFound()
            return
        }
        if (userCode in info.referredUsers) {
            onInvitedUser()
            return
        }
        // copy() keeps the same referredUsers list, so the saved copy includes this user. For
        // example, 5 bonus plus 10 configured is saved as 15.
        info.referredUsers.add(userCode)
        // Only a successful write reaches onInviteSuccess. A failed write calls none of the
        // callbacks.
        referrer.ref.setValue(info.copy(bonusMessenger = info.bonusMessenger + AppConfigHolder.appConfig.bonusMessengerInvited))
            .addOnSuccessListener(InviteSavedListener(onInviteSuccess))
    }
}
