/*
 * Builds AuthRemoteService objects from a stored AuthService provider and an NFTService provider.
 * get draws one value from each, auth service first, and passes them to newInstance, which calls
 * the constructor. create only wraps the providers in a new factory.
 */
package com.ixvera.openal.data.service;

import com.ixvera.openal.data.apis.AuthService;
import com.ixvera.openal.data.apis.NFTService;

import javax.inject.Provider;

public final class AuthRemoteService_Factory implements Provider {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<NFTService> nftServiceProvider;

  public AuthRemoteService_Factory(Provider<AuthService> authServiceProvider,
      Provider<NFTService> nftServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.nftServiceProvider = nftServiceProvider;
  }

  @Override
  public AuthRemoteService get() {
    // Every call asks both providers again and returns a new service object.
    return newInstance(authServiceProvider.get(), nftServiceProvider.get());
  }

  public static AuthRemoteService_Factory create(Provider<AuthService> authServiceProvider,
      Provider<NFTService> nftServiceProvider) {
    return new AuthRemoteService_Factory(authServiceProvider, nftServiceProvider);
  }

  public static AuthRemoteService newInstance(AuthService authService, NFTService nftService) {
    return new AuthRemoteService(authService, nftService);
  }
}
