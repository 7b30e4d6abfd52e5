package com.ixvera.openal.data.repositories;

import com.ixvera.openal.data.service.HomeLocalService;

import unnamed.Provider2;

/**
 * Factory that builds a new HomeRepository on each get() from the local service provider.
 */
public final class HomeRepository_Factory implements Provider2 {
  private final Provider2<HomeLocalService> localServiceProvider;

  public HomeRepository_Factory(Provider2<HomeLocalService> localServiceProvider) {
    this.localServiceProvider = localServiceProvider;
  }

  @Override
  public HomeRepository get() {
    // The provider is read on every call, so no instance is cached here.
    return newInstance(localServiceProvider.get());
  }

  public static HomeRepository_Factory create(Provider2<HomeLocalService> localServiceProvider) {
    return new HomeRepository_Factory(localServiceProvider);
  }

  public static HomeRepository newInstance(HomeLocalService localService) {
    return new HomeRepository(localService);
  }
}
