/*
 * Base class between BaseActivity and the splash screen. It builds the Hilt activity component
 * lazily and supplies Hilt's view-model factory. Unlike a plain base, its constructor also
 * registers a SplashActivityDelegate as a context-available listener, so that object runs during
 * creation before the subclass's own setup.
 */
package com.ixvera.openal.component.splash;

import androidx.lifecycle.ViewModelProvider;

import com.ixvera.openal.base.activity.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.SplashActivityDelegate;

public abstract class Hilt_SplashActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that readers outside the lock see a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Registering in the constructor ensures the listener exists before onCreate dispatches
   * context-available callbacks.
   */
  public Hilt_SplashActivity() {
    addOnContextAvailableListener(new SplashActivityDelegate(this));
  }

  @Override
  public final Object generatedComponent() {
    // Outer check avoids locking after creation; the inner one prevents two managers under a race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass factory and uses it as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
