package com.ixvera.openal.component.splash;

import androidx.lifecycle.ViewModelProvider;

import com.ixvera.openal.base.activity.BaseActivity;

import unnamed.ComponentManager;
import unnamed.GeneratedComponent;
import unnamed.HiltViewModelFactory;
import unnamed.SplashContextListener;
import androidx.viewbinding.ViewBinding;

/**
 * Base for the splash screen; injection runs when the context becomes available via the listener.
 */
public abstract class Hilt_SplashActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponent {
  public volatile ComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SplashActivity() {
    addOnContextAvailableListener(new SplashContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Checked twice, outside and inside the lock, so only one ComponentManager is built per
    // instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt factory wraps the default one; unhandled view models fall through to it.
    return HiltViewModelFactory.createInternal(this, super.getDefaultViewModelProviderFactory());
  }
}
