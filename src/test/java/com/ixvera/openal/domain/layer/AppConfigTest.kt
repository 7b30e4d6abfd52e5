/*
 * Parses AppConfig from remote JSON with Gson and checks the update checks and the defaults kept
 * for keys the JSON leaves out.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConfigTest {
    @Test
    fun updateDialogsOpenOnlyAboveVersion27() {
        // With new_version_update 28 an update is offered, force_version_update 27 forces none,
        // and a default config offers none.
        val remote = Gson().fromJson("""{"new_version_update": 28, "force_version_update": 27}""", AppConfig::class.java)
        assertTrue(remote.isAvailableUpdate())
        assertFalse(remote.isForceUpdate())
        assertFalse(AppConfig().isAvailableUpdate())
    }

    @Test
    fun keysMissingFromTheRemoteJsonKeepTheirDefaults() {
        val remote = Gson().fromJson("""{"splash_duration": 5000}""", AppConfig::class.java)
        assertEquals(5000, remote.splashDuration)
        // 50 is the limitMessengerInDay default, kept because the JSON omits the key.
        assertEquals(50, remote.limitMessengerInDay)
    }
}
