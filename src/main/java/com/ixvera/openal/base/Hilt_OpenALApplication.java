package com.ixvera.openal.base;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import unnamed.AppComponentImpl;
import unnamed.ContextModule;

/**
 * Base of the application, as Hilt generates it: holds the app component (AppComponentImpl) that the activities'
 * component managers reach.
 */
public abstract class Hilt_OpenALApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * ApplicationComponentManager builds the component on the first generatedComponent call and
   * keeps it for the application's lifetime.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(() -> new AppComponentImpl(new ContextModule(Hilt_OpenALApplication.this)));

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
