package unnamed

import android.content.Context
import com.google.gson.Gson
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.domain.layer.Language

/**
 * The app's stored settings and counters (SharedPreferences "openal_prefs"). The Int and Long members take the
 * value before the key, the others the key first.
 */
class AppPreferences private constructor(context: Context) {
    /**
     * Android returns the same SharedPreferences object for a name, so every AppPreferences
     * instance shares these values.
     */
    private val shared = context.getSharedPreferences("openal_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = shared.getString(key, default)
    /**
     * apply() writes to disk in the background. Reads in this process see the new value at once.
     */
    fun putString(key: String, value: String?) = shared.edit().putString(key, value).apply()
    fun getBoolean(key: String, default: Boolean) = shared.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = shared.edit().putBoolean(key, value).apply()
    /**
     * The default comes before the key, unlike getString and getBoolean.
     */
    fun getInt(default: Int, key: String) = shared.getInt(key, default)
    fun putInt(value: Int, key: String) = shared.edit().putInt(key, value).apply()
    fun getLong(default: Long, key: String) = shared.getLong(key, default)
    fun putLong(value: Long, key: String) = shared.edit().putLong(key, value).apply()

    /** The language the user chose, or null while none is saved. */
    var language: Language?
        get() = getString("key_language", null)?.let { Gson().fromJson(it, Language::class.java) }
        set(value) = putString("key_language", Gson().toJson(value))

    fun language() = language

    companion object {
        @JvmStatic
        fun getInstance() = AppPreferences(OpenALApplication.instance!!)

        /**
         * A getter, so each access goes through getInstance().
         */
        val holder: AppPreferences get() = getInstance()
    }
}

/**
 * Both aliases name the same class.
 */
typealias AppPreferences2 = AppPreferences
typealias UserPreferences = AppPreferences
