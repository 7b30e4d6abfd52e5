/*
 * Implements AppDao over the history_item table. Writes (insert, delete by id, clear) run
 * synchronously on the caller's thread, each inside its own transaction. The count and two list
 * reads return LiveData that the invalidation tracker re-queries whenever history_item changes.
 * getHistoryByID queries once and returns. Every row maps id, currentDate, historyName and
 * listChatMessenger, the last stored as one string through ChatMessengerConverter in both
 * directions. The delete and clear statements are compiled once and acquired and released on each
 * call.
 */
package com.ixvera.openal.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.ixvera.openal.data.db.convert.ChatMessengerConverter;
import com.ixvera.openal.data.db.entities.HistoryItemDB;
import com.ixvera.openal.data.dto.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  // All queries, transactions and the invalidation tracker come from this database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertHistory call.
  private final EntityInsertionAdapter<HistoryItemDB> __insertionAdapterOfHistoryItemDB;

  // One converter serves both the insert binding and every read mapping. fromTypeResource and
  // toTypeResource must therefore stay inverses, or saved chats will not read back intact.
  private final ChatMessengerConverter __chatMessengerConverter = new ChatMessengerConverter();

  // Acquire hands out a cached compiled statement and release returns it. Every acquire is paired
  // with a release in a finally block so the statement is never left held.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearHistory;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryItemDB = new EntityInsertionAdapter<HistoryItemDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a repeated id into an overwrite. Inserting id "a" twice leaves one row
        // holding the second item's values, so insertHistory also serves as update.
        return "INSERT OR REPLACE INTO `history_item` (`id`,`currentDate`,`historyName`,`listChatMessenger`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItemDB value) {
        // Bind indexes 1 to 4 follow the column order in the INSERT. A null id binds SQL NULL
        // instead of throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // currentDate is a primitive long, so it needs no null branch.
        stmt.bindLong(2, value.getCurrentDate());
        if (value.getHistoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHistoryName());
        }
        // The whole message list becomes one string column. A null result from the converter is
        // stored as NULL.
        final String _tmp = __chatMessengerConverter.fromTypeResource(value.getListChatMessenger());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null id bound, "id = NULL" is never true in SQL, so deleteHistory(null) removes
        // nothing.
        final String _query = "DELETE FROM history_item WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every history row is removed.
        final String _query = "DELETE FROM history_item";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(final HistoryItemDB item) {
    // Room check that this blocking call is not made inside a coroutine transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryItemDB.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding. It is released only after endTransaction so
    // that a failure still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is not kept, so callers cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  @Override
  public void clearHistory() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind; the acquired statement runs as is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistory.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> getHistoryCount() {
    // COUNT(*) always yields exactly one non-null row, so an empty table emits 0 and the null
    // branches below are not reached for this query.
    final String _sql = "SELECT COUNT(*) FROM history_item";
    // The statement lives as long as the LiveData's callable. It is released in finalize, not
    // after each run, because call() re-executes on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing history_item makes any write to that table through this database re-run call() and
    // push the new count to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_item"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is closed in the finally block even when reading throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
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

  @Override
  public LiveData<List<HistoryItemDB>> loadAllHistory() {
    // Newest first: rows with currentDate 100 and 200 come back as 200, then 100.
    final String _sql = "SELECT * FROM history_item ORDER BY currentDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_item"}, new Callable<List<HistoryItemDB>>() {
      @Override
      public List<HistoryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, with a throw if a column is
          // absent, so the column order of SELECT * does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
          final int _cursorIndexOfHistoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "historyName");
          final int _cursorIndexOfListChatMessenger = CursorUtil.getColumnIndexOrThrow(_cursor, "listChatMessenger");
          // Presized to the row count to avoid regrowing while filling.
          final List<HistoryItemDB> _result = new ArrayList<HistoryItemDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryItemDB _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpCurrentDate;
            _tmpCurrentDate = _cursor.getLong(_cursorIndexOfCurrentDate);
            final String _tmpHistoryName;
            if (_cursor.isNull(_cursorIndexOfHistoryName)) {
              _tmpHistoryName = null;
            } else {
              _tmpHistoryName = _cursor.getString(_cursorIndexOfHistoryName);
            }
            final ArrayList<History> _tmpListChatMessenger;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListChatMessenger)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListChatMessenger);
            }
            // The stored string, or null for a NULL column, is handed to the converter to rebuild
            // the message list.
            _tmpListChatMessenger = __chatMessengerConverter.toTypeResource(_tmp);
            _item = new HistoryItemDB(_tmpId,_tmpCurrentDate,_tmpHistoryName,_tmpListChatMessenger);
            _result.add(_item);
          }
          // With no rows the result is an empty list, never null.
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

  @Override
  public LiveData<List<HistoryItemDB>> loadHistoryLatest() {
    // Same mapping as loadAllHistory but capped at the five newest rows.
    final String _sql = "SELECT * FROM history_item ORDER BY currentDate DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole table is observed, so a change to any history row re-runs this capped query, even
    // for rows outside the newest five.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_item"}, new Callable<List<HistoryItemDB>>() {
      @Override
      public List<HistoryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
          final int _cursorIndexOfHistoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "historyName");
          final int _cursorIndexOfListChatMessenger = CursorUtil.getColumnIndexOrThrow(_cursor, "listChatMessenger");
          // The row count here is at most five because of the LIMIT.
          final List<HistoryItemDB> _result = new ArrayList<HistoryItemDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryItemDB _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpCurrentDate;
            _tmpCurrentDate = _cursor.getLong(_cursorIndexOfCurrentDate);
            final String _tmpHistoryName;
            if (_cursor.isNull(_cursorIndexOfHistoryName)) {
              _tmpHistoryName = null;
            } else {
              _tmpHistoryName = _cursor.getString(_cursorIndexOfHistoryName);
            }
            final ArrayList<History> _tmpListChatMessenger;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListChatMessenger)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListChatMessenger);
            }
            _tmpListChatMessenger = __chatMessengerConverter.toTypeResource(_tmp);
            _item = new HistoryItemDB(_tmpId,_tmpCurrentDate,_tmpHistoryName,_tmpListChatMessenger);
            _result.add(_item);
          }
          // An empty list is emitted when no history exists.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the callable is finalized, since each invalidation reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public HistoryItemDB getHistoryByID(final String id) {
    final String _sql = "SELECT * FROM history_item WHERE id= ?";
    // One argument slot, filled by the id bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Unlike the LiveData reads, this query runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfHistoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "historyName");
      final int _cursorIndexOfListChatMessenger = CursorUtil.getColumnIndexOrThrow(_cursor, "listChatMessenger");
      final HistoryItemDB _result;
      // Only the first matching row is mapped. A missing id, or a null id that matches nothing,
      // returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpCurrentDate;
        _tmpCurrentDate = _cursor.getLong(_cursorIndexOfCurrentDate);
        final String _tmpHistoryName;
        if (_cursor.isNull(_cursorIndexOfHistoryName)) {
          _tmpHistoryName = null;
        } else {
          _tmpHistoryName = _cursor.getString(_cursorIndexOfHistoryName);
        }
        final ArrayList<History> _tmpListChatMessenger;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfListChatMessenger)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfListChatMessenger);
        }
        _tmpListChatMessenger = __chatMessengerConverter.toTypeResource(_tmp);
        _result = new HistoryItemDB(_tmpId,_tmpCurrentDate,_tmpHistoryName,_tmpListChatMessenger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because this one-shot statement is not shared with any LiveData.
      _statement.release();
    }
  }

  // Empty because this DAO creates its own ChatMessengerConverter instead of taking one from the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
