/*
 * Implements DownloadDAO over the download_item table, which has two string columns, id and path.
 * Insert and delete run synchronously on the caller's thread inside a transaction, through entity
 * adapters built once in the constructor. loadAllItemDownloaded returns LiveData that the
 * invalidation tracker re-queries whenever download_item changes, so observers see each insert or
 * delete without polling.
 */
package com.ixvera.openal.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.ixvera.openal.data.db.entities.DownloadItemDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDAO_Impl implements DownloadDAO {
  // Source of transactions, queries and the invalidation tracker used below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadItemDB> __insertionAdapterOfDownloadItemDB;

  private final EntityDeletionOrUpdateAdapter<DownloadItemDB> __deletionAdapterOfDownloadItemDB;

  public DownloadDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItemDB = new EntityInsertionAdapter<DownloadItemDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an existing id overwrites its path instead of failing.
        return "INSERT OR REPLACE INTO `download_item` (`id`,`path`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItemDB value) {
        // A null id or path is bound as SQL NULL rather than throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfDownloadItemDB = new EntityDeletionOrUpdateAdapter<DownloadItemDB>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. Deleting an item ("x", "/other") removes the row with id "x"
        // whatever path it stores.
        return "DELETE FROM `download_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItemDB value) {
        // A null id binds NULL, and "id = NULL" matches no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertDownloadItem(final DownloadItemDB item) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, the success flag is never set and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadItemDB.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloadItem(final DownloadItemDB item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is discarded here.
      __deletionAdapterOfDownloadItemDB.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DownloadItemDB>> loadAllItemDownloaded() {
    // Ordered by id descending, not by insertion time.
    final String _sql = "SELECT * FROM download_item ORDER BY id DESC";
    // Kept for the LiveData's lifetime and released in finalize, because each invalidation reruns
    // the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching download_item makes every insert or delete through this database trigger a fresh
    // list for active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_item"}, new Callable<List<DownloadItemDB>>() {
      @Override
      public List<DownloadItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run, with a throw if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final List<DownloadItemDB> _result = new ArrayList<DownloadItemDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadItemDB _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item = new DownloadItemDB(_tmpId,_tmpPath);
            _result.add(_item);
          }
          // No rows gives an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because this DAO needs no type converters; both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
