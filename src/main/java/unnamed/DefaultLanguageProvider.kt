package unnamed

import android.content.Context
import android.content.res.Resources

/** The device's own language, used while the user has chosen none. */
object DefaultLanguageProvider {
    /**
     * Reads the system configuration rather than the context's, so a locale the app has already
     * applied does not change the result.
     */
    fun getDefaultLanguage(context: Context): String = Resources.getSystem().configuration.locales[0].language

    /** Applies the language the user chose, or the device's while none is chosen. */
    fun applyLanguage(context: Context) {
        val chosen = AppPreferences.getInstance().language
        // A default choice, or one with an empty code, falls back to the device language.
        val code = if (chosen != null && !chosen.isDefault && chosen.code.isNotEmpty()) chosen.code else getDefaultLanguage(context)
        LocaleHelper.setLocale(context, code)
    }
}
