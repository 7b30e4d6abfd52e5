package com.ixvera.openal.data.repositories

import com.ixvera.openal.data.service.SettingLocalService

/** Stored data of the settings screen. */
class SettingRepository(private val settingLocalService: SettingLocalService)
