/*
 * When clicked, sends the input bar's current text as a chat message through the activity.
 */
package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.ArtEditBinding
import com.ixvera.openal.component.chat.ChatActivity

class ChatSendClickListener(val activity: ChatActivity, val binding: ArtEditBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text: CharSequence? = binding.inputBar.editText?.text
        activity.sendMessage(text.toString())
    }
}
