/*
 * Builds ArtRemoteService objects from three stored providers: two of type ArtService and one of
 * type ArtServiceV2. get takes one value from each and passes them to newInstance, which calls the
 * constructor. The two ArtService providers are told apart only by their position.
 */
package com.ixvera.openal.data.service;

import com.ixvera.openal.data.apis.ArtService;
import com.ixvera.openal.data.apis.ArtServiceV2;

import javax.inject.Provider;

public final class ArtRemoteService_Factory implements Provider {
  private final Provider<ArtService> artAritekServiceProvider;

  private final Provider<ArtService> chatInAritekServiceProvider;

  private final Provider<ArtServiceV2> artServiceV2Provider;

  /**
   * Both first parameters share the ArtService type, so swapping them still compiles but hands
   * each service to the other's slot in ArtRemoteService.
   */
  public ArtRemoteService_Factory(Provider<ArtService> artAritekServiceProvider,
      Provider<ArtService> chatInAritekServiceProvider,
      Provider<ArtServiceV2> artServiceV2Provider) {
    this.artAritekServiceProvider = artAritekServiceProvider;
    this.chatInAritekServiceProvider = chatInAritekServiceProvider;
    this.artServiceV2Provider = artServiceV2Provider;
  }

  @Override
  public ArtRemoteService get() {
    // The providers are queried in declaration order, and each call yields a new ArtRemoteService.
    return newInstance(artAritekServiceProvider.get(), chatInAritekServiceProvider.get(), artServiceV2Provider.get());
  }

  public static ArtRemoteService_Factory create(Provider<ArtService> artAritekServiceProvider,
      Provider<ArtService> chatInAritekServiceProvider,
      Provider<ArtServiceV2> artServiceV2Provider) {
    return new ArtRemoteService_Factory(artAritekServiceProvider, chatInAritekServiceProvider, artServiceV2Provider);
  }

  public static ArtRemoteService newInstance(ArtService artAritekService,
      ArtService chatInAritekService, ArtServiceV2 artServiceV2) {
    return new ArtRemoteService(artAritekService, chatInAritekService, artServiceV2);
  }
}
