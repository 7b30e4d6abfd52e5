/*
 * Builds HomeLocalService objects from one stored AppDao provider. get takes a DAO from it and
 * passes it to newInstance, which calls the constructor.
 */
package com.ixvera.openal.data.service;

import com.ixvera.openal.data.db.dao.AppDao;

import javax.inject.Provider;

public final class HomeLocalService_Factory implements Provider {
  private final Provider<AppDao> appDaoProvider;

  public HomeLocalService_Factory(Provider<AppDao> appDaoProvider) {
    this.appDaoProvider = appDaoProvider;
  }

  @Override
  public HomeLocalService get() {
    // Every call yields a new HomeLocalService.
    return newInstance(appDaoProvider.get());
  }

  public static HomeLocalService_Factory create(Provider<AppDao> appDaoProvider) {
    return new HomeLocalService_Factory(appDaoProvider);
  }

  public static HomeLocalService newInstance(AppDao appDao) {
    return new HomeLocalService(appDao);
  }
}
