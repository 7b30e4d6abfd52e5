/*
 * Records a saved file's path as a new gallery row, on the IO dispatcher.
 */
package com.ixvera.openal.domain.usecase

import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.data.service.GalleryLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds a saved picture to the gallery. */
class InsertItemDownloadUseCase(private val galleryLocalService: GalleryLocalService) : UseCase() {
    class Param(val path: String) : UseCase.Param()

    suspend fun execute(param: Param): Result<Unit> = runCatching {
        /**
         * The row id is the current time in milliseconds, as text; only the path comes from the
         * caller.
         */
        withContext(Dispatchers.IO) { galleryLocalService.insert(DownloadItemDB(System.currentTimeMillis().toString(), param.path)) }
    }
}
