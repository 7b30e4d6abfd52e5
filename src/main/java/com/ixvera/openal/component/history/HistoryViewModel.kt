/*
 * Shows the stored chat history and deletes entries from it through HomeRepository. allHistory is
 * requested once, when the ViewModel is built. Deletion runs in viewModelScope.
 */
package com.ixvera.openal.component.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.data.repositories.HomeRepository
import com.ixvera.openal.domain.layer.History
import unnamed.BaseViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class HistoryViewModel(
    val homeRepository: HomeRepository
) : BaseViewModel() {

    /**
     * Fetched once at construction, so every observer shares this single LiveData.
     */
    val allHistory: LiveData<List<HistoryItemDB>> = homeRepository.loadAllHistory()

    val historyList = MutableLiveData<ArrayList<History>>()

    /** Deletes the saved chat [id]; [allHistory] then brings the shorter list. */
    fun clearHistory(id: String) {
        viewModelScope.launch { homeRepository.deleteHistory(id) }
    }
}
