package com.ixvera.openal.component.home;

import androidx.viewbinding.ViewBinding;

import com.ixvera.openal.component.iab.BaseAppActivity;

/**
 * Base of the home screen: its pages' view models come from Hilt's factory (BaseAppActivity).
 */
public abstract class Hilt_HomeActivity<V extends ViewBinding> extends BaseAppActivity<V> {
}
