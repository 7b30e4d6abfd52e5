package unnamed

import android.content.Context
import android.content.res.Resources

/** The device's own language, used while the user has chosen none. */
object DefaultLanguageProvider {
    fun getDefaultLanguage(context: Context): String = Resources.getSystem().configuration.locales[0].language
}
