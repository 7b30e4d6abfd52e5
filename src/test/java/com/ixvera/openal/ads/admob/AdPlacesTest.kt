/*
 * Robolectric tests of the ad slots when no ad ever loads. The splash still asks for its
 * interstitial and banner, hides the banner and moves on. A native slot collapses, and a paying
 * user gets no banner at all.
 */
package com.ixvera.openal.ads.admob

import android.content.Intent
import android.os.Looper
import android.view.View
import com.ixvera.openal.component.language.LanguageActivity
import com.ixvera.openal.component.splash.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class AdPlacesTest {

    /**
     * Each test starts from a fresh BillingManager, which stays unpaid unless the test sets
     * buyInappEnabled.
     */
    @Before
    fun unpaidUser() {
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun dropBilling() {
        // Cleared so that later tests do not inherit this billing state.
        BillingManager.instance = null
    }

    /**
     * setup drives the activity to resumed; idling the main looper then runs the work it posted.
     */
    private fun splash(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theSplashAsksForItsInterstitialAndBannerAndGoesOnWithoutThem() {
        val splash = splash()
        assertNotNull(splash.interstitialAd)
        assertNotNull(splash.binding.bannerAd.adView)
        assertEquals(View.GONE, splash.binding.bannerAd.visibility)
        // Advancing the clock 13 seconds must be enough for the splash to finish and start its
        // next screen with no ad shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        assertTrue(splash.isFinishing)
        assertNotNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aNativeAdSlotWithNoAdCollapses() {
        // The from_splash extra opens the language screen as it is opened after the splash.
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java).putExtra("from_splash", true)
        val screen = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, screen.viewBinding.nativeAd.visibility)
        assertEquals(View.GONE, screen.viewBinding.frameAd.visibility)
    }

    @Test
    fun aPremiumUserIsShownNoBanner() {
        // Set before the splash is built, so the banner view is never created.
        BillingManager.instance!!.buyInappEnabled = true
        val banner = splash().binding.bannerAd
        assertEquals(View.GONE, banner.visibility)
        assertNull(banner.adView)
    }
}
