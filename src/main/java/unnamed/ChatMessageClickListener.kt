/*
 * Passes a clicked chat message's data to the adapter's retry listener; nothing happens when no
 * listener is set.
 */
package unnamed

import android.view.View
import com.ixvera.openal.component.chat.ChatAdapter
import com.ixvera.openal.domain.layer.ChatMessengerData

class ChatMessageClickListener(
    private val chatComponent: ChatAdapter,
    private val messengerData: ChatMessengerData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        chatComponent.retryListener?.invoke(messengerData)
    }
}
