/*
 * Removes a saved picture's database row, then its file, on the IO dispatcher. Any exception
 * becomes a failed Result.
 */
package com.ixvera.openal.domain.usecase

import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.data.service.GalleryLocalService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes a saved picture from the gallery and deletes its file. */
class DeleteImageUseCase(private val galleryLocalService: GalleryLocalService) : UseCase() {
    class Param(val item: DownloadItemDB) : UseCase.Param()

    suspend fun execute(param: Param): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            galleryLocalService.delete(param.item)
            // delete returns false instead of throwing when the file is already gone, so the
            // result is still success.
            File(param.item.path).delete()
        }
    }
}
