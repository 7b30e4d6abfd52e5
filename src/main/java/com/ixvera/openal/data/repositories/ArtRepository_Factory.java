/*
 * Builds ArtRepository objects from two stored providers, one for the Android Context and one for
 * ArtRemoteService. create and the constructor only keep the providers; get asks each for a value
 * and passes both to newInstance, which is the single place that calls the ArtRepository
 * constructor.
 */
package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.ArtRemoteService;

import javax.inject.Provider;

public final class ArtRepository_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<ArtRemoteService> artRemoteServiceProvider;

  public ArtRepository_Factory(Provider<Context> contextProvider,
      Provider<ArtRemoteService> artRemoteServiceProvider) {
    this.contextProvider = contextProvider;
    this.artRemoteServiceProvider = artRemoteServiceProvider;
  }

  @Override
  public ArtRepository get() {
    // The Context provider is queried before the service provider, and every call builds a new
    // repository.
    return newInstance(contextProvider.get(), artRemoteServiceProvider.get());
  }

  public static ArtRepository_Factory create(Provider<Context> contextProvider,
      Provider<ArtRemoteService> artRemoteServiceProvider) {
    return new ArtRepository_Factory(contextProvider, artRemoteServiceProvider);
  }

  public static ArtRepository newInstance(Context context, ArtRemoteService artRemoteService) {
    return new ArtRepository(context, artRemoteService);
  }
}
