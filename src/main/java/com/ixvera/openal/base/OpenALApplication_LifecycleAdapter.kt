/*
 * Forwards process lifecycle events to OpenALApplication, acting only on ON_START by calling
 * onMoveToForeground.
 */
package com.ixvera.openal.base

import androidx.lifecycle.GeneratedAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MethodCallsLogger

class OpenALApplication_LifecycleAdapter(
    private val app: OpenALApplication,
) :
     GeneratedAdapter {
    override fun callMethods(owner: LifecycleOwner, event: Lifecycle.Event, onAny: Boolean,
            logger: MethodCallsLogger?) {
        // onAny dispatches are ignored; only the specific ON_START event is handled below.
        if (onAny) {
            return
        }
        if (event === Lifecycle.Event.ON_START) {
            val hasLogger = logger != null
            // A supplied logger can veto the call; if approveCall returns false,
            // onMoveToForeground is skipped for this event.
            if (hasLogger && !logger!!.approveCall("onMoveToForeground", 1)) {
                return
            }
            app.onMoveToForeground()
        }
    }
}
