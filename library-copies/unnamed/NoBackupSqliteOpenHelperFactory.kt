/*
 * Factory that opens framework SQLite helpers whose database files live in the no-backup
 * directory, after checking the configuration.
 */
package unnamed

import android.content.Context

class NoBackupSqliteOpenHelperFactory(@JvmField val context: Context) : SupportSqliteOpenHelper.Factory {
    override fun create(configuration: SupportSqliteOpenHelper.Configuration): SupportSqliteOpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        // require throws IllegalArgumentException with these messages, so a missing callback or a
        // null or empty name fails before anything is built.
        require(callback != null) { "Must set a callback to create the configuration." }
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that " +
                    "uses the no backup directory."
        }
        // Only the name and callback are carried over, the context is the factory's own, and the
        // no-backup flag is forced on.
        val config: SupportSqliteOpenHelper.Configuration =
            SupportSqliteOpenHelper.Configuration(context, name, callback, true)
        return FrameworkSqliteOpenHelper(
            config.context,
            config.name,
            config.callback,
            config.useNoBackupDirectory,
            config.allowDataLossOnRecovery
        )
    }

}
