package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.ArtRemoteService;

import unnamed.Provider2;

/**
 * Factory that builds a new ArtRepository on each get(), reading the context and the remote
 * service from their providers at that moment.
 */
public final class ArtRepository_Factory implements Provider2 {
  private final Provider2<Context> contextProvider;

  private final Provider2<ArtRemoteService> artRemoteServiceProvider;

  public ArtRepository_Factory(Provider2<Context> contextProvider,
      Provider2<ArtRemoteService> artRemoteServiceProvider) {
    this.contextProvider = contextProvider;
    this.artRemoteServiceProvider = artRemoteServiceProvider;
  }

  @Override
  public ArtRepository get() {
    // Both providers are read on every call, so each instance gets whatever they supply at that
    // time.
    return newInstance(contextProvider.get(), artRemoteServiceProvider.get());
  }

  public static ArtRepository_Factory create(Provider2<Context> contextProvider,
      Provider2<ArtRemoteService> artRemoteServiceProvider) {
    return new ArtRepository_Factory(contextProvider, artRemoteServiceProvider);
  }

  /**
   * Argument order here matches the ArtRepository constructor: context first, then service.
   */
  public static ArtRepository newInstance(Context context, ArtRemoteService artRemoteService) {
    return new ArtRepository(context, artRemoteService);
  }
}
