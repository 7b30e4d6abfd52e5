/*
 * Builds ChatRepository objects from a stored ChatRemoteService provider and a Context provider.
 * get takes one value from each and passes them to newInstance, which calls the constructor with
 * the service first and the Context second. create only wraps the two providers in a new factory.
 */
package com.ixvera.openal.data.repositories;

import android.content.Context;

import com.ixvera.openal.data.service.ChatRemoteService;

import javax.inject.Provider;

public final class ChatRepository_Factory implements Provider {
  private final Provider<ChatRemoteService> chatRemoteServiceProvider;

  private final Provider<Context> contextProvider;

  public ChatRepository_Factory(Provider<ChatRemoteService> chatRemoteServiceProvider,
      Provider<Context> contextProvider) {
    this.chatRemoteServiceProvider = chatRemoteServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatRepository get() {
    // Every call queries both providers and returns a new ChatRepository.
    return newInstance(chatRemoteServiceProvider.get(), contextProvider.get());
  }

  public static ChatRepository_Factory create(Provider<ChatRemoteService> chatRemoteServiceProvider,
      Provider<Context> contextProvider) {
    return new ChatRepository_Factory(chatRemoteServiceProvider, contextProvider);
  }

  public static ChatRepository newInstance(ChatRemoteService chatRemoteService, Context context) {
    return new ChatRepository(chatRemoteService, context);
  }
}
