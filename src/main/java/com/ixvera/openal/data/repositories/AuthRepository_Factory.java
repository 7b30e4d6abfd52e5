/*
 * Builds AuthRepository objects from a stored AuthRemoteService provider and a Context provider.
 * get pulls one value from each and hands them to newInstance, which calls the constructor. The
 * service comes first here and the Context second, the reverse of the art repository factory's
 * order.
 */
package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.AuthRemoteService;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Provider {
  private final Provider<AuthRemoteService> authRemoteServiceProvider;

  private final Provider<Context> contextProvider;

  public AuthRepository_Factory(Provider<AuthRemoteService> authRemoteServiceProvider,
      Provider<Context> contextProvider) {
    this.authRemoteServiceProvider = authRemoteServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRepository get() {
    // Each call asks both providers again and returns a new repository.
    return newInstance(authRemoteServiceProvider.get(), contextProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthRemoteService> authRemoteServiceProvider,
      Provider<Context> contextProvider) {
    return new AuthRepository_Factory(authRemoteServiceProvider, contextProvider);
  }

  public static AuthRepository newInstance(AuthRemoteService authRemoteService, Context context) {
    return new AuthRepository(authRemoteService, context);
  }
}
