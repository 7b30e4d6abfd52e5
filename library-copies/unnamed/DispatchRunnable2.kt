/*
 * Runs one deferred action on a captured target when executed: the integer kind picks which cast
 * and call happen, and every kind other than 0 through 6 takes the ShowOperationState branch.
 */
package unnamed

import com.facebook.login.DeviceAuthDialog
import com.unity3d.services.ads.operation.show.ShowOperationState

class DispatchRunnable2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // A target whose type does not match the cast for its kind fails with ClassCastException.
        when (kind) {
            0 -> ResourceUtils.release((target as ResourceHolder).resource)
            1 -> (target as androidx.camera.core.e).a()
            2 -> (target as ClosableHandle).close()
            3 -> ((target as androidx.camera.view.c.a) as DeferredAction).perform()
            4 -> {
                // Always throws once the target type is confirmed.
                target as CallbackHost
                throw NullPointerException()
            }
            5 -> (target as com.applovin.exoplayer2.ui.f).b()
            6 -> {
                val d = target as DeviceAuthDialog
                d.h()
            }
            else -> ShowOperationState.c(target as ShowOperationState)
        }
    }
}
