/*
 * Runs one of four actions on target, picked by kind; any kind other than 1, 2 or 3 treats target
 * as a token listener.
 */
package unnamed

import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation

class DispatchRunnable6(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as androidx.camera.core.e).a()
            2 -> (target as ScheduledCallback).dispatch()
            3 -> {
                val lifecycleRegistry = target as androidx.lifecycle.n
                if (lifecycleRegistry.d == 0) {
                    lifecycleRegistry.e = true
                    lifecycleRegistry.h.f(androidx.lifecycle.f.a.ON_PAUSE)
                }
                // Because the step above sets e, a run where both d and c are zero dispatches
                // ON_PAUSE and then ON_STOP.
                if (lifecycleRegistry.c == 0 && lifecycleRegistry.e) {
                    lifecycleRegistry.h.f(androidx.lifecycle.f.a.ON_STOP)
                    lifecycleRegistry.f_3 = true
                }
            }
            else -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
        }
    }
}
