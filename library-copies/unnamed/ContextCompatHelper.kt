/*
 * Groups unrelated static helpers in one object: a SQLite open-helper factory, a drawable lookup,
 * a scaled value parser and tag-gated logging, with no shared state.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ResourceManagerInternal

@SuppressLint("RestrictedAPI")
object ContextCompatHelper : ValueParser, SupportSqliteOpenHelper.Factory {
    /**
     * Copies every configuration field unchanged into a FrameworkSqliteOpenHelper, including the
     * no-backup and data-loss flags.
     */
    override fun create(configuration: SupportSqliteOpenHelper.Configuration): SupportSqliteOpenHelper {
        return FrameworkSqliteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        return ResourceManagerInternal.get().getDrawable(context, resId)
    }

    /**
     * Rounds the scaled value to the nearest whole number, with halves going up: a value of 3 with
     * scale 0.5 gives 1.5, which is returned as 2.
     */
    override fun scaleResource(resourceReader: ResourceReader, scale: Float): Any {
        return Math.round(ResourceReaderUtils.readValue(resourceReader) * scale)
    }

    @JvmStatic
    fun logVerbose(text: String) {
        // Both log methods print nothing unless the InstallReferrerClient tag is enabled for that
        // level.
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", text)
        }
    }

    @JvmStatic
    fun logWarning(text: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", text)
        }
    }
}
