package com.ixvera.openal.data.repositories

import com.ixvera.openal.data.service.HomeLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The saved chats: every one (newest first), the latest five, and deleting one. */
class HomeRepository(private val localService: HomeLocalService) {
    /**
     * Passed through as the local service gives them.
     */
    fun loadAllHistory() = localService.loadAllHistory()

    fun loadHistoryLatest() = localService.loadHistoryLatest()

    /**
     * The delete blocks, so it runs on the IO dispatcher.
     */
    suspend fun deleteHistory(id: String) = withContext(Dispatchers.IO) { localService.deleteHistory(id) }
}
