/*
 * Passes gallery calls straight to DownloadDAO on the caller's thread. This is why the insert and
 * delete use cases switch to the IO dispatcher.
 */
package com.ixvera.openal.data.service

import com.ixvera.openal.data.db.dao.DownloadDAO
import com.ixvera.openal.data.db.entities.DownloadItemDB

/** The saved pictures of the art gallery. */
class GalleryLocalService(private val downloadDAO: DownloadDAO) {
    fun loadAllItemDownloaded() = downloadDAO.loadAllItemDownloaded()

    fun insert(item: DownloadItemDB) = downloadDAO.insertDownloadItem(item)

    fun delete(item: DownloadItemDB) = downloadDAO.deleteDownloadItem(item)
}
