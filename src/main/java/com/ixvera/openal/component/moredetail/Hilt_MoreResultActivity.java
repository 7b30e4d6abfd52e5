package com.ixvera.openal.component.moredetail;

import androidx.lifecycle.ViewModelProvider;

import com.ixvera.openal.base.activity.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the explore result screen: its activity component and the Hilt view-model factory that builds
 * {@link MoreResultViewModel}. The screen has nothing to inject.
 */
public abstract class Hilt_MoreResultActivity<V extends ViewBinding> extends BaseActivity<V> implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
