package unnamed

import android.content.Intent
import android.view.View
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.intro.IntroActivity
import com.ixvera.openal.component.language.LanguageActivity

/**
 * The language screen's next button: saves and applies the selected language. On the first open (from the splash)
 * the first open is then over and the intro follows; from the settings, home starts again in the new language.
 */
class SkipClickListener(private val activity: LanguageActivity, private val fromSplash: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens when no language is selected.
        val selected = activity.languages.find { it.isSelected } ?: return
        activity.prefs.language = selected
        // An empty code falls back to the default language; the default locale set here lasts for
        // the process.
        LocaleHelper.setLocale(activity, selected.code.ifEmpty { DefaultLanguageProvider.getDefaultLanguage(activity) })
        if (fromSplash) {
            // Cleared only on the splash path; the settings path leaves the first-open flag as is.
            activity.prefs.putBoolean("key_first_open", false)
            activity.startActivity(Intent(activity, IntroActivity::class.java))
        } else {
            HomeActivity.Launcher.launch(activity)
        }
        // Finished on both paths so back does not return to the language screen.
        activity.finish()
    }
}
