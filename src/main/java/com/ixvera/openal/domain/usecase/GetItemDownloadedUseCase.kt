package com.ixvera.openal.domain.usecase

import androidx.lifecycle.LiveData
import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.data.service.GalleryLocalService

/** The saved pictures of the gallery, kept up to date. */
class GetItemDownloadedUseCase(private val galleryLocalService: GalleryLocalService) : UseCase() {
    /**
     * param is ignored. The LiveData updates on every table change and is not wrapped in a Result.
     */
    fun execute(param: Param): LiveData<List<DownloadItemDB>> = galleryLocalService.loadAllItemDownloaded()
}
