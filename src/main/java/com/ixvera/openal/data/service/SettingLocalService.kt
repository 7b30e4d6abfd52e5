package com.ixvera.openal.data.service

import com.ixvera.openal.data.db.dao.AppDao

/** The settings' side of the database. */
class SettingLocalService(private val appDao: AppDao)
