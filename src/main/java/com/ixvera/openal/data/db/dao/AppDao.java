/*
 * Contract for the history_item table, implemented by AppDao_Impl. The LiveData methods re-emit
 * when the table changes, while the others run synchronously on the caller's thread.
 */
package com.ixvera.openal.data.db.dao;

import androidx.lifecycle.LiveData;

import com.ixvera.openal.data.db.entities.HistoryItemDB;

import java.util.List;

public interface AppDao {
    void insertHistory(HistoryItemDB item);

    LiveData<Integer> getHistoryCount();

    LiveData<List<HistoryItemDB>> loadAllHistory();

    LiveData<List<HistoryItemDB>> loadHistoryLatest();

    HistoryItemDB getHistoryByID(String id);

    void deleteHistory(String id);

    void clearHistory();
}
