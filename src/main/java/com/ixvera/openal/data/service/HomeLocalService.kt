package com.ixvera.openal.data.service

import com.ixvera.openal.data.db.dao.AppDao

/** The saved chats, for the home chat tab and the history screen. */
class HomeLocalService(private val appDao: AppDao) {
    fun loadAllHistory() = appDao.loadAllHistory()

    fun loadHistoryLatest() = appDao.loadHistoryLatest()

    /**
     * Blocks; HomeRepository moves it to IO.
     */
    fun deleteHistory(id: String) = appDao.deleteHistory(id)
}
