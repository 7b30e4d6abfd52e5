/*
 * Runs one deferred action chosen by kind: executing a deferred action, releasing a surface,
 * recreating an activity, or passing the target to a static method for any kind above 3. To
 * recreate an activity, SDK 28 and above call Activity.recreate directly. Lower levels try a
 * relaunch through reflective handles held by ActivityRecreator, with lifecycle callbacks
 * registered around the attempt. If those handles, the activity's token or its thread are missing,
 * or anything throws, a plain recreate is used instead.
 */
package unnamed

import android.app.Activity
import android.os.Build

class SwitchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val action = target as DeferredAction
                action.execute()
                return
            }
            1 -> {
                val surface = target as DeferrableSurface
                surface.release()
                return
            }

            2 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    var recreated = true
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        val isApi26Or27 = sdk == 26 || sdk == 27
                        // On API 26 and 27 the relaunch method must have been found, and on every
                        // level below 28 at least one performStop handle must exist; otherwise the
                        // plain recreate fallback is used.
                        if ((!isApi26Or27 || ActivityRecreator.requestRelaunchActivityMethod != null) &&
                            (ActivityRecreator.performStopActivity2ParamsMethod != null ||
                                    ActivityRecreator.performStopActivity3ParamsMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreator.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRecreator.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The callbacks are registered before the relaunch, and a
                                        // runnable posted to the main handler gives them the
                                        // token. Unregistration is posted later on the same
                                        // handler, so it runs after that runnable.
                                        val callbacks = ActivityRecreator.LifecycleCheckCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreator.mainHandler
                                        handler.post(SetTokenRunnable(callbacks, token))
                                        try {
                                            // On 26 and 27 the relaunch goes through the activity
                                            // thread, using the token and fixed remaining
                                            // arguments; on other levels below 28, recreate is
                                            // called while the callbacks are registered.
                                            if (isApi26Or27) {
                                                // relaunch through the activity thread on API 26/27
                                                ActivityRecreator.requestRelaunchActivityMethod.invoke(
                                                    activityThread,
                                                    token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (e: Throwable) {
                                            // On failure the unregister is still posted, and the
                                            // throwable is rethrown to the outer catch, which
                                            // marks the activity as not recreated.
                                            ActivityRecreator.mainHandler.post(
                                                UnregisterCallbacksRunnable(application, callbacks)
                                            )
                                            throw e
                                        }
                                        handler.post(UnregisterCallbacksRunnable(application, callbacks))
                                    } else {
                                        recreated = false
                                    }
                                } else {
                                    recreated = false
                                }
                            } catch (e: Throwable) {
                                recreated = false
                            }
                        } else {
                            recreated = false
                        }
                    }
                    // Every path that could not relaunch ends here with a plain recreate.
                    if (!recreated) {
                        activity.recreate()
                    }
                }
                return
            }

            3 -> {
                target as BannerView
                throw NullPointerException()
            }

            else -> {
                com.applovin.exoplayer2.ui.f.u(target as com.applovin.exoplayer2.ui.f)
                return
            }
        }
    }
}
