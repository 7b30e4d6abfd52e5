/*
 * Base class between BaseActivity and the settings screen. It lazily creates the screen's Hilt
 * activity component and supplies Hilt's view-model factory. Both overrides are final, so the
 * concrete settings activity cannot replace them.
 */
package com.ixvera.openal.component.setting;

import androidx.lifecycle.ViewModelProvider;

import com.ixvera.openal.base.activity.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the settings screen: its component and view-model factory come from Hilt; it has nothing
 * to inject.
 */
public abstract class Hilt_SettingActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked read in generatedComponent sees a completely constructed
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock object used only while building componentManager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked creation: after the first call no lock is taken, and the second null test
    // keeps racing threads from building two managers.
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
    // Hilt wraps the superclass factory and keeps it as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
