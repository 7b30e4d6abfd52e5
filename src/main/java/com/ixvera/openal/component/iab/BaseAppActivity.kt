package com.ixvera.openal.component.iab

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ixvera.openal.base.activity.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the screens whose view models come from Hilt's factory (the second paywall, home, chat, art, explore
 * results); [setupScreen] runs the second paywall's product hooks.
 */
abstract class BaseAppActivity<VB : ViewBinding> : BaseActivity<VB>(), GeneratedComponentManager<Any> {
    /**
     * Made on first use. Kotlin's lazy is synchronized, so there is only ever one manager.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    open fun loadProducts() {}
    open fun observeProducts() {}
    open fun registerBackCallback() {}

    /**
     * Order: products load, then are observed, then the back callback is registered. The base
     * hooks do nothing.
     */
    fun setupScreen() {
        loadProducts()
        observeProducts()
        registerBackCallback()
    }
}
