/*
 * Builds MainRemoteService objects from a stored Context provider and an OpenAIService provider.
 * get draws the Context first and then the API service, and passes both to newInstance, which
 * calls the constructor.
 */
package com.ixvera.openal.data.service;

import android.content.Context;

import com.ixvera.openal.data.apis.OpenAIService;

import javax.inject.Provider;

public final class MainRemoteService_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<OpenAIService> openAIServiceProvider;

  public MainRemoteService_Factory(Provider<Context> contextProvider,
      Provider<OpenAIService> openAIServiceProvider) {
    this.contextProvider = contextProvider;
    this.openAIServiceProvider = openAIServiceProvider;
  }

  @Override
  public MainRemoteService get() {
    // Each call asks both providers again and returns a new MainRemoteService.
    return newInstance(contextProvider.get(), openAIServiceProvider.get());
  }

  public static MainRemoteService_Factory create(Provider<Context> contextProvider,
      Provider<OpenAIService> openAIServiceProvider) {
    return new MainRemoteService_Factory(contextProvider, openAIServiceProvider);
  }

  /**
   * Usable directly when the Context and API service are already available, without going through
   * providers.
   */
  public static MainRemoteService newInstance(Context context, OpenAIService openAIService) {
    return new MainRemoteService(context, openAIService);
  }
}
