/*
 * Forwards a Play services task's successful result, which may be null, to the stored callback.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener

class InviteSavedListener(val callback: TaskCallback) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }

}
