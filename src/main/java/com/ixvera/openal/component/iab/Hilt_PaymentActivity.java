/*
 * Gives the first paywall its Hilt activity component and Hilt's view-model factory. The
 * constructor adds PaymentActivityCallback as a context-available listener, and injected starts
 * false. generatedComponent makes the ActivityComponentManager lazily with double-checked locking,
 * so every call returns one manager's component.
 */
package com.ixvera.openal.component.iab;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ixvera.openal.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PaymentActivityCallback;

/**
 * Base of the first paywall; injection runs when the context becomes available via the listener.
 */
public abstract class Hilt_PaymentActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that reads it non-null sees the manager fully built.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PaymentActivity() {
    addOnContextAvailableListener(new PaymentActivityCallback(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check under the lock keeps two racing threads from each building a manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one from super.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
