/*
 * Builds HomeRepository objects from a single stored HomeLocalService provider. get takes one
 * value from it and passes it to newInstance, which calls the constructor.
 */
package com.ixvera.openal.data.repositories;

import com.ixvera.openal.data.service.HomeLocalService;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Provider {
  private final Provider<HomeLocalService> localServiceProvider;

  public HomeRepository_Factory(Provider<HomeLocalService> localServiceProvider) {
    this.localServiceProvider = localServiceProvider;
  }

  @Override
  public HomeRepository get() {
    // Each call asks the provider again and yields a new repository.
    return newInstance(localServiceProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeLocalService> localServiceProvider) {
    return new HomeRepository_Factory(localServiceProvider);
  }

  public static HomeRepository newInstance(HomeLocalService localService) {
    return new HomeRepository(localService);
  }
}
