/*
 * Runs one of two unrelated tasks picked by kind, casting the three untyped slots to what that
 * task needs.
 */
package unnamed

import android.view.View
import androidx.fragment.app.SpecialEffectsController

class FragmentOrAppLovinRunnable(
        private val first: Any?,
        private val kind: Int,
        private val second: Any?,
        private val third: Any?,
    ) : Runnable { 
    override fun run() {
        // Any nonzero kind passes the slots to the static a method.
        if (kind != 0) com.applovin.exoplayer2.d.g.a.a(
            first as com.applovin.exoplayer2.d.g.a,
            second as com.applovin.exoplayer2.d.g,
            third as Exception
        ) else run {
            @Suppress("UNCHECKED_CAST")
            val awaitingContainerChanges = first as MutableList<SpecialEffectsController.Operation>
            val operation = second as SpecialEffectsController.Operation
            // The operation is removed before its state is applied, so a repeated run for it does
            // nothing, and an operation already gone from the list is skipped.
            if (awaitingContainerChanges.contains(operation)) {
                awaitingContainerChanges.remove(operation)
                val fragment = operation.fragment
                val view: View = fragment.mView as View
                operation.finalState.applyState(view)
            }
        }
    }
}
