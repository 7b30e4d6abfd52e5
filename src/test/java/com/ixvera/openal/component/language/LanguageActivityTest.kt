/*
 * Drives the language screen under Robolectric in its two entry modes: opened with the from_splash
 * extra and opened without it. Each test builds the activity through languageScreen, which drains
 * the main looper, then reads the list through rows and clicks the next button. It then checks the
 * started intent, the language saved in AppPreferences and the JVM default locale. Choosing a
 * language changes Locale.getDefault(), so the locale captured before each test is put back after
 * it.
 */
package com.ixvera.openal.component.language

import android.content.Intent
import android.os.Looper
import com.ixvera.bah.openal.databinding.ItemLanguageBinding
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.intro.IntroActivity
import com.ixvera.openal.domain.layer.Language
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this holds the default locale from
     * before that test changed it.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    /**
     * The tests call this after typing and clicking so that whatever those actions queued on the
     * main thread has run before rows are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun languageScreen(fromSplash: Boolean): LanguageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java)
        // Only the splash path sets from_splash; without the extra the screen takes the settings
        // path checked in the second test.
        if (fromSplash) intent.putExtra("from_splash", true)
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Binds only the children the RecyclerView has attached, not every adapter item; in the first
     * test the search "Span" narrows them to the single Spanish row.
     */
    private fun rows(screen: LanguageActivity) = screen.viewBinding.rclLanguage.let { list ->
        (0 until list.childCount).map { ItemLanguageBinding.bind(list.getChildAt(it)) }
    }

    @Test
    fun firstOpenChoiceIsSavedAppliedAndLeadsToTheIntro() {
        val screen = languageScreen(fromSplash = true)
        screen.viewBinding.edtSearch.setText("Span")
        idle()
        assertEquals(listOf("Spanish"), rows(screen).map { it.tvLanguage.text.toString() })
        rows(screen)[0].root.performClick()
        idle()
        assertTrue(rows(screen)[0].ivChecked.isChecked)

        screen.viewBinding.ivNext.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, next.component!!.className)
        assertEquals("es", AppPreferences.getInstance().language!!.code)
        assertEquals("es", Locale.getDefault().language)
        // key_first_open must now be stored as false, since the default true passed here would
        // otherwise come back.
        assertFalse(AppPreferences.getInstance().getBoolean("key_first_open", true))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fromTheSettingsTheSavedLanguageLeadsAndNextRestartsHome() {
        // With French saved before the screen opens, it becomes the first row and the only checked
        // one.
        AppPreferences.getInstance().language = Language("French", "fr", 0)
        val screen = languageScreen(fromSplash = false)
        val first = rows(screen)[0]
        assertEquals("French", first.tvLanguage.text.toString())
        assertTrue(first.ivChecked.isChecked)
        assertEquals(1, rows(screen).count { it.ivChecked.isChecked })

        screen.viewBinding.ivNext.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertEquals("fr", Locale.getDefault().language)
        // Passes when the key is absent or true, so it only rules out the settings path writing
        // false.
        assertTrue(AppPreferences.getInstance().getBoolean("key_first_open", true))
    }
}
