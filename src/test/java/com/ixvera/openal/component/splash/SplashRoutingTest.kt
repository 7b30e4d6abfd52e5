/*
 * Checks where the splash screen leads: to the language screen on a first open, and to the paywall
 * once key_first_open is false and the user has not paid. nextScreenAfterSplash builds the splash,
 * advances the main looper clock by 13 seconds, asserts the splash finished and returns the intent
 * it started.
 */
package com.ixvera.openal.component.splash

import android.os.Looper
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.language.LanguageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    private fun nextScreenAfterSplash(): android.content.Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor moves the looper's clock forward, so tasks posted with delays of up to 13
        // seconds run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstOpenGoesToTheLanguageScreen() {
        val next = nextScreenAfterSplash()
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("from_splash", false))
    }

    @Test
    fun laterOpenOfAnUnpaidUserGoesToThePaywall() {
        AppPreferences.getInstance().putBoolean("key_first_open", false)
        val next = nextScreenAfterSplash()
        assertEquals(PaymentActivityV2::class.java.name, next.component!!.className)
        // On this path the paywall gets key_splash true, whereas the explore form passes false.
        assertTrue(next.getBooleanExtra("key_splash", false))
    }
}
