/*
 * Exercises HomeActivity with Robolectric: the bottom tabs, the purchase, settings and share
 * buttons, the update dialogs driven by appConfig, and what back does. Both configs are captured
 * when the test instance is created and put back in restore. BillingManager.instance is set fresh
 * in setUp and cleared afterwards, because all three are shared by every test in the process. Each
 * test builds its own activity through home(), which drains the main looper so any dialog shown at
 * start is already up.
 */
package com.ixvera.openal.component.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.AppPreferences
import unnamed.BillingManager
import unnamed.ChatFragment
import unnamed.TopicFragment

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val appConfig = AppConfigHolder.appConfig
    private val chatConfig = AppConfigHolder.chatConfig

    @Before
    fun setUp() {
        // Points the app at the address standin.ApiServer.start() returns; the idle that follows
        // runs anything left on the main looper before billing is replaced.
        System.setProperty("openal.server", standin.ApiServer.start())
        idle()
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun restore() {
        AppConfigHolder.appConfig = appConfig
        AppConfigHolder.chatConfig = chatConfig
        BillingManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() and then idle, so dialogs and fragments posted during start are in place when home()
     * returns.
     */
    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    /**
     * Fails with ClassCastException if the latest dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the dialog's standard android.R.id.message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun tabsFollowTheNavigatorAndTheTopButtonsOpenTheirScreens() {
        val home = home()
        val screen = home.viewBinding
        assertTrue(home.supportFragmentManager.fragments.any { it is TopicFragment })
        // With the default config, the art tab is hidden from the navigator.
        assertFalse(screen.bottomNavigator.menu.findItem(R.id.action_art).isVisible)
        screen.bottomNavigator.selectedItemId = R.id.action_chat
        idle()
        // The chat tab is page 1 of the pager.
        assertEquals(1, screen.vPager.currentItem)
        assertEquals(R.id.action_chat, screen.bottomNavigator.selectedItemId)
        assertTrue(home.supportFragmentManager.fragments.any { it is ChatFragment })

        screen.homePurchase.performClick()
        val paywall = shadowOf(home).nextStartedActivity
        assertEquals(PaymentActivityV2::class.java.name, paywall.component!!.className)
        // Opened from home, key_splash is false; the default of true means a missing extra fails
        // this check.
        assertFalse(paywall.getBooleanExtra("key_splash", true))
        screen.homeSettings.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        screen.homeShare.performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is SHARE_LINK, the same link the forced update opens in the store.
        assertEquals(SHARE_LINK, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun purchaseButtonOpensPaywallV1WhenTheConfigSaysSo() {
        // subscribeVersionEnable = 1 makes the same button open the older PaymentActivity.
        AppConfigHolder.chatConfig = chatConfig.copy(subscribeVersionEnable = 1)
        val home = home()
        home.viewBinding.homePurchase.performClick()
        assertEquals(PaymentActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aForcedUpdateCanOnlyLeadToTheStore() {
        // With forceVersionUpdate at 30, HomeActivity opens with an update dialog that cannot be
        // cancelled.
        AppConfigHolder.appConfig = appConfig.copy(forceVersionUpdate = 30)
        val home = home()
        val dialog = latestDialog()
        assertEquals(home.getString(R.string.force_version_update), dialog.message())
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog is still showing after the positive button, so the store is the only way on.
        assertTrue(dialog.isShowing)
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(SHARE_LINK, store.dataString)
    }

    @Test
    fun anAvailableUpdateNamesItsVersionAndCanBeDismissed() {
        // The dialog message must contain the availableVersion text.
        AppConfigHolder.appConfig = appConfig.copy(newVersionUpdate = 30, availableVersion = "9.1.0")
        home()
        val dialog = latestDialog()
        assertTrue(dialog.message().contains("9.1.0"))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backAsksToExitUntilChatsHaveGrownThenAsksForARating() {
        val first = home()
        // With no chats counted, back asks to exit, and the positive button finishes the activity.
        first.onBackPressed()
        val exit = latestDialog()
        assertEquals(first.getString(R.string.exit_message), exit.message())
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(first.isFinishing)

        // A count of 1 under key_messenger_count turns the back prompt into a rating request,
        // whose negative button still finishes the activity.
        AppPreferences.getInstance().putInt(1, "key_messenger_count")
        val later = home()
        later.onBackPressed()
        val rate = latestDialog()
        assertEquals(later.getString(R.string.rate_app_message), rate.message())
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(later.isFinishing)

        // Once key_rate_app is true, back shows the exit prompt again.
        AppPreferences.getInstance().putBoolean("key_rate_app", true)
        val rated = home()
        rated.onBackPressed()
        assertEquals(rated.getString(R.string.exit_message), latestDialog().message())
    }
}
