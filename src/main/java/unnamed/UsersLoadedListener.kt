/*
 * Forwards a successful task's result, possibly null, to the InviteRequest callback.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener

class UsersLoadedListener(private val callback: InviteRequest): OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}
