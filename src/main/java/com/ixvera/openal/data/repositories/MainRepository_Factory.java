/*
 * Builds MainRepository objects from three stored providers: MainLocalService, MainRemoteService
 * and the Android Context. create and the constructor only keep the providers. get pulls one value
 * from each in the order local, remote, context and passes them to newInstance, which calls the
 * MainRepository constructor in that same order.
 */
package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.MainLocalService;
import com.ixvera.openal.data.service.MainRemoteService;

import javax.inject.Provider;

public final class MainRepository_Factory implements Provider {
  private final Provider<MainLocalService> mainLocalServiceProvider;

  private final Provider<MainRemoteService> mainRemoteServiceProvider;

  private final Provider<Context> contextProvider;

  public MainRepository_Factory(Provider<MainLocalService> mainLocalServiceProvider,
      Provider<MainRemoteService> mainRemoteServiceProvider, Provider<Context> contextProvider) {
    this.mainLocalServiceProvider = mainLocalServiceProvider;
    this.mainRemoteServiceProvider = mainRemoteServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainRepository get() {
    // Providers are queried left to right, so the local service is obtained first and the Context
    // last; each call builds a new repository.
    return newInstance(mainLocalServiceProvider.get(), mainRemoteServiceProvider.get(), contextProvider.get());
  }

  public static MainRepository_Factory create(
      Provider<MainLocalService> mainLocalServiceProvider,
      Provider<MainRemoteService> mainRemoteServiceProvider, Provider<Context> contextProvider) {
    return new MainRepository_Factory(mainLocalServiceProvider, mainRemoteServiceProvider, contextProvider);
  }

  /**
   * Usable directly when all three dependencies are already at hand, skipping the providers.
   */
  public static MainRepository newInstance(MainLocalService mainLocalService,
      MainRemoteService mainRemoteService, Context context) {
    return new MainRepository(mainLocalService, mainRemoteService, context);
  }
}
