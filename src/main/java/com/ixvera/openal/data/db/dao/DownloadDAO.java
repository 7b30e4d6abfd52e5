package com.ixvera.openal.data.db.dao;

import androidx.lifecycle.LiveData;

import com.ixvera.openal.data.db.entities.DownloadItemDB;

import java.util.List;

/**
 * Saved pictures (table download_item); Room's DownloadDAO_Impl implements it.
 */
public interface DownloadDAO {
    void insertDownloadItem(DownloadItemDB item);

    void deleteDownloadItem(DownloadItemDB item);

    /**
     * Room's LiveData emits again whenever the table changes.
     */
    LiveData<List<DownloadItemDB>> loadAllItemDownloaded();
}
