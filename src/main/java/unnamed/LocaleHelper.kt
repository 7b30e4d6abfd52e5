package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies a language to the process and to the context it returns. */
object LocaleHelper {
    fun setLocale(context: Context?, language: String): Context? {
        val locale = Locale(language)
        Locale.setDefault(locale)
        // Copied so the passed context's own configuration is left unchanged; a null context
        // throws.
        val configuration = Configuration(context!!.resources.configuration)
        configuration.setLocale(locale)
        // Only the returned context uses the new language's resources.
        return context.createConfigurationContext(configuration)
    }
}
