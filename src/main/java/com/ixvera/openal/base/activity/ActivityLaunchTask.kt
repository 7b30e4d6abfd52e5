package com.ixvera.openal.base.activity

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch

/**
 * Runs the callback inside the activity's lifecycle scope, so work started here is tied to that
 * activity.
 */
class ActivityLaunchTask(
    private val activity: BaseActivity<ViewBinding>,
    private val callback: () -> Unit
) : Runnable {

    override fun run() {
        val scope = activity.lifecycleScope
        // The callback runs through a block bound to the activity's lifecycle scope
        scope.launch {
            runCallbackAndResetCoroutine(callback)
        }
    }
}
