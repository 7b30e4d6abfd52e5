/*
 * Room database exposing the history DAO and the download DAO; Room builds the concrete subclass.
 */
package com.ixvera.openal.data.db;

import com.ixvera.openal.data.db.dao.AppDao;
import com.ixvera.openal.data.db.dao.DownloadDAO;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
     public abstract AppDao dao();
     public abstract DownloadDAO downloadDao();
}
