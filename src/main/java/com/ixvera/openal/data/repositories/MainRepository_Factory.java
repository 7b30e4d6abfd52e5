package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.MainLocalService;
import com.ixvera.openal.data.service.MainRemoteService;

import unnamed.Provider2;

/**
 * Factory that builds a new MainRepository on each get() from the local service, remote service
 * and context providers.
 */
public final class MainRepository_Factory implements Provider2 {
  private final Provider2<MainLocalService> mainLocalServiceProvider;

  private final Provider2<MainRemoteService> mainRemoteServiceProvider;

  private final Provider2<Context> contextProvider;

  public MainRepository_Factory(Provider2<MainLocalService> mainLocalServiceProvider,
      Provider2<MainRemoteService> mainRemoteServiceProvider, Provider2<Context> contextProvider) {
    this.mainLocalServiceProvider = mainLocalServiceProvider;
    this.mainRemoteServiceProvider = mainRemoteServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainRepository get() {
    // All three providers are read on every call, in constructor order: local service, remote
    // service, context.
    return newInstance(mainLocalServiceProvider.get(), mainRemoteServiceProvider.get(), contextProvider.get());
  }

  public static MainRepository_Factory create(
      Provider2<MainLocalService> mainLocalServiceProvider,
      Provider2<MainRemoteService> mainRemoteServiceProvider, Provider2<Context> contextProvider) {
    return new MainRepository_Factory(mainLocalServiceProvider, mainRemoteServiceProvider, contextProvider);
  }

  /**
   * Static entry point that skips the providers; the arguments must keep the local, remote,
   * context order.
   */
  public static MainRepository newInstance(MainLocalService mainLocalService,
      MainRemoteService mainRemoteService, Context context) {
    return new MainRepository(mainLocalService, mainRemoteService, context);
  }
}
