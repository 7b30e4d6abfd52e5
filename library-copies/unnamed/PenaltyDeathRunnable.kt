/*
 * Logs a fragment strict-mode violation with its source, then throws it, so run() ends with the
 * violation.
 */
package unnamed

import android.util.Log

public class PenaltyDeathRunnable(val mWho: String?, val violation: StrictModeViolation) : Runnable {
    override fun run() {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $mWho", violation)
        throw violation
    }
}
