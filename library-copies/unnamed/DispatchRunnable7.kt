/*
 * Runnable whose kind selects its job: kind 0 reports owner's camera id as available to the target
 * proxy's callback, and any other kind passes target to the EditTextObserver owner, but only if
 * target is an EditText.
 */
package unnamed

import android.view.View
import android.widget.EditText

class DispatchRunnable7(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val owner: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (this.target as CameraManagerCompat.AvailabilityCallbackProxy).callback.onCameraAvailable(this.owner as String)
                return
            }
            else -> {
                val view = this.target as View
                val observer = this.owner as EditTextObserver
                // Skips the work while CrashShield marks EditTextObserver as crashing, and hands
                // any throwable to CrashShield so that it does not escape run.
                if (!CrashShield.isObjectCrashing(EditTextObserver::class.java)) {
                    try {
                        if (view is EditText) {
                            observer.processView(view)
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(EditTextObserver::class.java, th)
                    }
                }
                return
            }
        }
    }
}
