/*
 * Builds ChatRemoteService objects from a stored ChatService provider and an NFTService provider.
 * get draws one value from each, chat service first, and passes them to newInstance, which calls
 * the constructor. create only wraps the providers in a new factory.
 */
package com.ixvera.openal.data.service;

import com.ixvera.openal.data.apis.ChatService;
import com.ixvera.openal.data.apis.NFTService;

import javax.inject.Provider;

public final class ChatRemoteService_Factory implements Provider {
  private final Provider<ChatService> chatServiceProvider;

  private final Provider<NFTService> nftServiceProvider;

  public ChatRemoteService_Factory(Provider<ChatService> chatServiceProvider,
      Provider<NFTService> nftServiceProvider) {
    this.chatServiceProvider = chatServiceProvider;
    this.nftServiceProvider = nftServiceProvider;
  }

  @Override
  public ChatRemoteService get() {
    // Every call asks both providers again and returns a new service object.
    return newInstance(chatServiceProvider.get(), nftServiceProvider.get());
  }

  public static ChatRemoteService_Factory create(Provider<ChatService> chatServiceProvider,
      Provider<NFTService> nftServiceProvider) {
    return new ChatRemoteService_Factory(chatServiceProvider, nftServiceProvider);
  }

  public static ChatRemoteService newInstance(ChatService chatService, NFTService nftService) {
    return new ChatRemoteService(chatService, nftService);
  }
}
