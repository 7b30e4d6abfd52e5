/*
 * Builds MainLocalService objects from a stored Context provider and an AppDao provider. get draws
 * the Context first and then the DAO, and newInstance passes them to the constructor in that
 * order.
 */
package com.ixvera.openal.data.service;

import android.content.Context;

import com.ixvera.openal.data.db.dao.AppDao;

import javax.inject.Provider;

public final class MainLocalService_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<AppDao> appDaoProvider;

  public MainLocalService_Factory(Provider<Context> contextProvider,
      Provider<AppDao> appDaoProvider) {
    this.contextProvider = contextProvider;
    this.appDaoProvider = appDaoProvider;
  }

  @Override
  public MainLocalService get() {
    // Both providers are asked on every call, and each call returns a new service.
    return newInstance(contextProvider.get(), appDaoProvider.get());
  }

  public static MainLocalService_Factory create(Provider<Context> contextProvider,
      Provider<AppDao> appDaoProvider) {
    return new MainLocalService_Factory(contextProvider, appDaoProvider);
  }

  public static MainLocalService newInstance(Context context, AppDao appDao) {
    return new MainLocalService(context, appDao);
  }
}
