/*
 * Runs the two-page intro with Robolectric and checks where it leads. A user without purchases
 * goes to PaymentActivityV2 with key_splash true, and a premium user goes to HomeActivity.
 * throughTheIntro checks that the first next only turns the page and the second finishes the
 * intro, so both tests share those checks.
 */
package com.ixvera.openal.component.intro

import android.os.Looper
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    @Before
    fun unpaidUser() {
        // A fresh instance per test; aPremiumUserGoesHome turns on buyInappEnabled on it before
        // the intro runs.
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun dropBilling() {
        BillingManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the intro to its end: next on the first page, then next on the second. */
    private fun throughTheIntro(): IntroActivity {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        idle()
        assertEquals(2, intro.binding.viewPager.adapter!!.itemCount)
        intro.binding.btnNext.performClick()
        idle()
        assertEquals(1, intro.binding.viewPager.currentItem)
        // The first next starts no activity yet.
        assertNull(shadowOf(intro).nextStartedActivity)
        intro.binding.btnNext.performClick()
        idle()
        assertTrue(intro.isFinishing)
        return intro
    }

    @Test
    fun twoPagesThenThePaywallForAnUnpaidUser() {
        val next = shadowOf(throughTheIntro()).nextStartedActivity
        assertEquals(PaymentActivityV2::class.java.name, next.component!!.className)
        // key_splash true marks the paywall as following the intro; the default of false means a
        // missing extra fails the check.
        assertTrue(next.getBooleanExtra("key_splash", false))
    }

    @Test
    fun aPremiumUserGoesHome() {
        BillingManager.instance!!.buyInappEnabled = true
        val next = shadowOf(throughTheIntro()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }
}
