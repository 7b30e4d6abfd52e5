/*
 * Walks the uninstall flow: the reasons screen opened as the launcher shortcut opens it, then
 * StillUninstallActivity with its app-details and uninstall buttons. It also checks the stay
 * button, which leads to the paywall. The reasons screen finishes as soon as it hands over, while
 * the last step finishes only after the system uninstall request returns.
 */
package com.ixvera.openal.component.uninstall

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.ixvera.openal.component.iab.PaymentActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UninstallFlowTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen as the launcher shortcut (res/xml/shortcuts.xml) opens it. */
    private fun reasons(): UninstallActivity {
        // An explicit ACTION_VIEW intent that names both the package and the activity class.
        val shortcut = Intent(Intent.ACTION_VIEW).setClassName("com.ixvera.bah.openal", UninstallActivity::class.java.name)
        return Robolectric.buildActivity(UninstallActivity::class.java, shortcut).setup().get()
    }

    @Test
    fun reasonsThenTheSystemsUninstallRequest() {
        val reasons = reasons()
        // A reason is ticked before continuing, as a user would.
        reasons.binding.cbAds.performClick()
        reasons.binding.btnContinue.performClick()
        val toLastStep = shadowOf(reasons).nextStartedActivity
        assertEquals(StillUninstallActivity::class.java.name, toLastStep.component!!.className)
        assertTrue(reasons.isFinishing)

        val lastStep = Robolectric.buildActivity(StillUninstallActivity::class.java, toLastStep).setup().get()
        // Both the app details settings and the delete request identify the app by a package: URI
        // of this form.
        val appPage = "package:" + lastStep.packageName
        lastStep.binding.btnSettings.performClick()
        val details = shadowOf(lastStep).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals(appPage, details.dataString)

        lastStep.binding.btnUninstall.performClick()
        // The delete request is started for a result, so the screen stays open while waiting for
        // it.
        val delete = shadowOf(lastStep).nextStartedActivityForResult
        assertEquals(Intent.ACTION_DELETE, delete.intent.action)
        assertEquals(appPage, delete.intent.dataString)
        assertFalse(lastStep.isFinishing)
        // Even a cancelled result ends the screen once the looper has run.
        shadowOf(lastStep).receiveResult(delete.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(lastStep.isFinishing)
    }

    @Test
    fun stayingOpensThePaywallAsAfterTheSplash() {
        val reasons = reasons()
        reasons.binding.btnStay.performClick()
        val paywall = shadowOf(reasons).nextStartedActivity
        assertEquals(PaymentActivityV2::class.java.name, paywall.component!!.className)
        assertTrue(paywall.getBooleanExtra("key_splash", false))
        assertTrue(reasons.isFinishing)
    }
}
