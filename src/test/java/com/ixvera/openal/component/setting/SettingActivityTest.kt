/*
 * Checks the settings screen: where each row leads, and the referral code flow stored in Firebase
 * Realtime Database under the users node. Tests seed a referrer with setValue, enter codes through
 * apply and read the stored UserInfo back with referrer.
 */
package com.ixvera.openal.component.setting

import android.content.Intent
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.language.LanguageActivity
import com.ixvera.openal.domain.layer.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Each test uses its own codes (FRIEND7, SELF8), so records written by one test don't meet
     * another's.
     */
    private val users = FirebaseDatabase.getInstance().reference.child("users")
    private val playPage = "https://play.google.com/store/apps/details?id=com.ixvera.bah.openal"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Each call takes the next queued intent, so rows must be clicked and read in order.
     */
    private fun SettingActivity.opened(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Feedback and share start an outer intent that carries the real one under EXTRA_INTENT.
     */
    private fun Intent.inner(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    /** Enters the user's own code and a friend's, applies them, and returns the message shown. */
    private fun SettingActivity.apply(userCode: String, referralCode: String): String {
        binding.userCodeInput.setText(userCode)
        binding.referralInput.setText(referralCode)
        binding.btnInvite.performClick()
        idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * get().result reads the task's result without waiting, so the value must already be there
     * when get returns.
     */
    private fun referrer(code: String) = users.child(code).get().result.getValue(UserInfo::class.java)!!

    @Test
    fun eachRowOpensWhatItNames() {
        val settings = settings()
        settings.binding.tvLanguage.performClick()
        val language = settings.opened()
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // From settings the language screen opens without from_splash, which sends it down the
        // path that restarts Home.
        assertFalse(language.getBooleanExtra("from_splash", false))
        settings.binding.tvFeedback.performClick()
        val mail = settings.opened().inner()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + AppConfigHolder.appConfig.feedBackEmail, mail.dataString)
        settings.binding.tvRate.performClick()
        assertEquals(playPage, settings.opened().dataString)
        settings.binding.tvShare.performClick()
        assertEquals(playPage, settings.opened().inner().getStringExtra(Intent.EXTRA_TEXT))
        settings.binding.tvPrivacy.performClick()
        assertEquals(Intent.ACTION_VIEW, settings.opened().action)
    }

    @Test
    fun aFriendsCodeCreditsTheFriendOnce() {
        users.child("FRIEND7").setValue(UserInfo("FRIEND7", 0, arrayListOf()))
        val settings = settings()
        assertEquals(settings.getString(R.string.invite_success), settings.apply("ME7", "FRIEND7"))
        // A successful code clears the referral input.
        assertEquals("", settings.binding.referralInput.text.toString())
        // The friend gets bonusMessengerInvited once, and ME7 is recorded in referredUsers.
        assertEquals(AppConfigHolder.appConfig.bonusMessengerInvited, referrer("FRIEND7").bonusMessenger)
        assertEquals(listOf("ME7"), referrer("FRIEND7").referredUsers)

        // Applying the same pair again is refused as already invited, and the bonus stays the same
        // instead of doubling.
        assertEquals(settings.getString(R.string.invited_user), settings.apply("ME7", "FRIEND7"))
        assertEquals(AppConfigHolder.appConfig.bonusMessengerInvited, referrer("FRIEND7").bonusMessenger)
    }

    @Test
    fun ownAndUnknownCodesAreRefused() {
        users.child("SELF8").setValue(UserInfo("SELF8", 0, arrayListOf()))
        val settings = settings()
        assertEquals(settings.getString(R.string.invite_me), settings.apply("SELF8", "SELF8"))
        assertEquals(settings.getString(R.string.referral_not_found), settings.apply("ME8", "NOBODY8"))
        // Neither the own-code nor the unknown-code attempt changed SELF8's bonus.
        assertEquals(0, referrer("SELF8").bonusMessenger)
    }
}
