package com.ixvera.openal.data.service;

import com.ixvera.openal.data.db.dao.AppDao;

import javax.inject.Provider;

/**
 * Builds SettingLocalService objects from one stored AppDao provider. get takes a DAO from it and
 * passes it to newInstance, which calls the constructor.
 */
public final class SettingLocalService_Factory implements Provider {
  private final Provider<AppDao> appDaoProvider;

  public SettingLocalService_Factory(Provider<AppDao> appDaoProvider) {
    this.appDaoProvider = appDaoProvider;
  }

  @Override
  public SettingLocalService get() {
    // Every call queries the provider again and returns a new SettingLocalService.
    return newInstance(appDaoProvider.get());
  }

  public static SettingLocalService_Factory create(Provider<AppDao> appDaoProvider) {
    return new SettingLocalService_Factory(appDaoProvider);
  }

  public static SettingLocalService newInstance(AppDao appDao) {
    return new SettingLocalService(appDao);
  }
}
