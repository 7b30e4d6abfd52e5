/*
 * Sits between BaseActivity and the crop screen. It creates that screen's Hilt activity component
 * on first request and hands Hilt's view-model factory to the activity. Both methods are final, so
 * subclasses cannot replace either.
 */
package com.ixvera.openal.component.scan;

import androidx.lifecycle.ViewModelProvider;

import com.ixvera.openal.base.activity.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the crop screen: its component and view-model factory come from Hilt; it has nothing to
 * inject.
 */
public abstract class Hilt_CropPictureActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  /**
   * Written once under the lock. It is volatile so that a thread reading it without the lock sees
   * a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Monitor guarding only the creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check skips locking once the manager exists. The inner check stops two threads
    // that both saw null from each creating a manager.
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
    // Hilt's factory wraps the factory from the superclass, which stays as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
