/*
 * Covers both paywall screens with Robolectric for a user who has not paid. open starts a paywall
 * with the key_splash extra, which decides whether closing goes on to HomeActivity or only
 * finishes, then drains the main looper. Each test gets a new BillingManager and clears it
 * afterwards. The tests check plan selection, that buy now without a purchase starts nothing and
 * grants nothing, the self-scrolling feature list, and the delayed close button of the first
 * version.
 */
package com.ixvera.openal.component.iab

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.openal.component.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PaywallTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun unpaidUser() {
        BillingManager.instance = BillingManager(app)
    }

    @After
    fun dropBilling() {
        BillingManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the intent by hand so key_splash is always present; setup() brings the activity to
     * resumed.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, fromSplash: Boolean): T =
        Robolectric.buildActivity(screen, Intent(app, screen).putExtra("key_splash", fromSplash)).setup().get()
            .also { idle() }

    @Test
    fun paywallV2AfterTheSplashChoosesAPlanBuysNothingAndClosesToHome() {
        val paywall = open(PaymentActivityV2::class.java, fromSplash = true)
        val screen = paywall.viewBinding
        assertEquals(View.VISIBLE, screen.v1.visibility)
        assertEquals(View.GONE, screen.consFreeTrial.visibility)
        screen.v2.performClick()
        assertEquals("com.bah.month", paywall.selectedPlan)
        // Tapping the free-trial row selects the free-trial plan and turns its switch on.
        screen.consFreeTrial.performClick()
        assertEquals("com.banv.sub.freetrial", paywall.selectedPlan)
        assertTrue(screen.switchFreeTrial.isChecked)
        assertEquals(View.GONE, screen.v1.visibility)

        // With no completed purchase, buy now starts no activity and leaves isPremium false.
        screen.clBuyNow.performClick()
        idle()
        assertNull(shadowOf(paywall).nextStartedActivity)
        assertFalse(BillingManager.instance!!.isPremium)

        // Reached from the splash, closing goes on to HomeActivity and finishes the paywall.
        screen.cancelVip.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun paywallV2FeatureListScrollsByItselfAtOnePaceBeforeAndAfterATap() {
        val list = open(PaymentActivityV2::class.java, fromSplash = true).viewBinding.recyclerView
        // Sum of the vertical scroll deltas the list reports.
        var scrolled = 0
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { scrolled += dy }
        })
        // Lets 800 ms of main-looper time pass and returns how far the list scrolled in that time.
        fun pace(): Int { scrolled = 0; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); return scrolled }
        val before = pace()
        assertTrue(before > 0)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down then an up at (10, 10) make a tap. The pace afterwards must be within a
            // quarter of the pace before: for 100 px before, 75 to 125 px passes.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        assertEquals(before.toDouble(), pace().toDouble(), before / 4.0)
    }

    @Test
    fun paywallV2FromAScreenGoesBackToIt() {
        // Opened from another screen, back only finishes the paywall and starts nothing.
        val paywall = open(PaymentActivityV2::class.java, fromSplash = false)
        paywall.onBackPressedDispatcher.onBackPressed()
        assertNull(shadowOf(paywall).nextStartedActivity)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun paywallV1KeepsOnePlanCheckedAndShowsCloseAfterAWhile() {
        val paywall = open(PaymentActivity::class.java, fromSplash = true)
        val screen = paywall.binding
        // Continue starts out disabled.
        assertFalse(screen.btnContinueV4.isEnabled)
        assertEquals(View.GONE, screen.mtvWeekSaveDiscount.visibility)
        assertEquals("Save 46%", screen.mtvMonthSale.text.toString())
        screen.vBgMonthProduct.performClick()
        // Tapping month and then week leaves only the week radio checked, so picking one plan
        // unchecks the others.
        screen.vWeekProduct.performClick()
        assertEquals(listOf(true, false, false, false),
            listOf(screen.rbtCheckWeek, screen.rbtCheckMonth, screen.rbtCheckYeah, screen.rbtCheckLife).map { it.isChecked })

        // The close button starts INVISIBLE, keeping its space, and three seconds of looper time
        // reveal it.
        assertEquals(View.INVISIBLE, screen.ivClose.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, screen.ivClose.visibility)
        screen.ivClose.performClick()
        // Closing from the splash flow goes on to HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing)
    }
}
