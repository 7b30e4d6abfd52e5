/*
 * Implements the Room database with two tables, history_item and download_item, at schema version
 * 2. The open helper creates the tables on first use and checks on each open that the file's
 * schema matches the expected columns. It also passes lifecycle events to any registered
 * callbacks. The invalidation tracker watches the same two tables. Both DAOs are built on first
 * request and then reused, and clearing wipes both tables in one transaction before compacting the
 * file.
 */
package com.ixvera.openal.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.ixvera.openal.data.db.dao.AppDao
import com.ixvera.openal.data.db.dao.AppDao_Impl
import com.ixvera.openal.data.db.dao.DownloadDAO
import com.ixvera.openal.data.db.dao.DownloadDAO_Impl
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy, so a DAO is only constructed when first requested, and the same instance is returned on
   * every later call.
   */
  private val _appDao: Lazy<AppDao> = lazy {
    AppDao_Impl(this)
  }

  private val _downloadDAO: Lazy<DownloadDAO> = lazy {
    DownloadDAO_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The first string after the delegate is the same value createAllTables writes to
    // room_master_table, which lets the helper match an existing file to this schema on later
    // opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_item` (`id` TEXT NOT NULL, `currentDate` INTEGER NOT NULL, `historyName` TEXT NOT NULL, `listChatMessenger` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_item` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds one fixed row, id 42; INSERT OR REPLACE keeps it a single row
        // when the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a22ef602fbd4692a8ac8bf3936221db')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `history_item`")
        db.execSQL("DROP TABLE IF EXISTS `download_item`")
        // Registered callbacks hear of a destructive migration only after both tables are gone;
        // mCallbacks is null when none were added.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so a callback that queries through this database finds it ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Each table is checked in turn by comparing an expected TableInfo with one read from the
      // live file. The first mismatch returns failure with both descriptions, and the result is
      // valid only when both tables match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsHistoryItem: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        // Arguments are name, type, not-null and primary-key position: id is key position 1, and 0
        // marks every other column as outside the key; no default values are expected.
        _columnsHistoryItem.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryItem.put("currentDate", TableInfo.Column("currentDate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryItem.put("historyName", TableInfo.Column("historyName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryItem.put("listChatMessenger", TableInfo.Column("listChatMessenger", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistoryItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHistoryItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHistoryItem: TableInfo = TableInfo("history_item", _columnsHistoryItem,
            _foreignKeysHistoryItem, _indicesHistoryItem)
        val _existingHistoryItem: TableInfo = TableInfo.read(db, "history_item")
        // A column whose type or nullability differs from the expected one makes this comparison
        // fail.
        if (!_infoHistoryItem.equals(_existingHistoryItem)) {
          return RoomOpenHelper.ValidationResult(false, """
              |history_item(com.ixvera.openal.data.db.entities.HistoryItemDB).
              | Expected:
              |""".trimMargin() + _infoHistoryItem + """
              |
              | Found:
              |""".trimMargin() + _existingHistoryItem)
        }
        val _columnsDownloadItem: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsDownloadItem.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadItem.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDownloadItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDownloadItem: TableInfo = TableInfo("download_item", _columnsDownloadItem,
            _foreignKeysDownloadItem, _indicesDownloadItem)
        val _existingDownloadItem: TableInfo = TableInfo.read(db, "download_item")
        if (!_infoDownloadItem.equals(_existingDownloadItem)) {
          return RoomOpenHelper.ValidationResult(false, """
              |download_item(com.ixvera.openal.data.db.entities.DownloadItemDB).
              | Expected:
              |""".trimMargin() + _infoDownloadItem + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadItem)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4a22ef602fbd4692a8ac8bf3936221db", "599f80516ad85e8106f53e940599075b")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>()
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>()
    // Observers can watch only the tables named here; no shadow or view tables are mapped.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_item",
        "download_item")
  }

  public override fun clearAllTables() {
    // Blocking work, so it is refused on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `history_item`")
      _db.execSQL("DELETE FROM `download_item`")
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded. The transaction is closed first, then a full
      // WAL checkpoint moves committed pages into the main file. VACUUM runs only when no outer
      // transaction is still open, because SQLite cannot vacuum inside one.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun dao(): AppDao = _appDao.value

  public override fun downloadDao(): DownloadDAO = _downloadDAO.value

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters supplied to the database builder.
    _typeConvertersMap.put(AppDao::class.java, AppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DownloadDAO::class.java, DownloadDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>
  ): List<Migration> {
    // Empty: no automatic migrations exist for this schema, whatever specs are passed in.
    return Arrays.asList<Migration>()
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }
}
