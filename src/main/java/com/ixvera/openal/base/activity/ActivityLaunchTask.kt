package com.ixvera.openal.base.activity

import androidx.lifecycle.lifecycleScope
import unnamed.CoroutineLauncher
import unnamed.Task
import androidx.viewbinding.ViewBinding
import unnamed.runInLifecycleScope

/**
 * Runs the callback inside the activity's lifecycle scope, so work started here is tied to that
 * activity.
 */
class ActivityLaunchTask(
    private val activity: BaseActivity<ViewBinding>,
    private val callback: () -> Unit
) : Task {

    override fun run() {
        val scope = activity.lifecycleScope
        // The callback runs through a block bound to the activity's lifecycle scope
        CoroutineLauncher.c(scope) {
            runInLifecycleScope(scope) {
                RunCallbackAndResetCoroutine(callback)
            }
        }
    }
}
