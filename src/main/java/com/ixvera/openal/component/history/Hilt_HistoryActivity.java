/*
 * Gives the history screen its Hilt activity component and Hilt's view-model factory. The
 * constructor registers HistoryActivityCallback to run when the context becomes available;
 * injected starts false. generatedComponent builds the ActivityComponentManager on first use with
 * double-checked locking and returns that one manager's component on every later call.
 */
package com.ixvera.openal.component.history;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ixvera.openal.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.HistoryActivityCallback;

/**
 * Base of the history screen; injection runs when the context becomes available via the listener.
 */
public abstract class Hilt_HistoryActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that sees it non-null also sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HistoryActivity() {
    addOnContextAvailableListener(new HistoryActivityCallback(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so two threads racing past the first check still build one
        // manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's own default factory with Hilt's.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
