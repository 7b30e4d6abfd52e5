/*
 * When invoked as a no-argument function, it starts ChatActivity for the stored topic. The extras
 * carry the topic's history and example prompt, an empty name and a character flag set to true.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.domain.layer.Topic

class OpenTopicChatAction(
    private val context: Context,
    private val topic: Topic,
) : () -> Unit {

    override fun invoke() {
        context.openChat(
            history = topic.topicData,
            prompt = topic.topicExample,
            name = ""
        )
    }

    private fun Context.openChat(
        history: ArrayList<History> = ArrayList(),
        prompt: String = "",
        name: String = "",
    ): Unit {
        startActivity(Intent(this, ChatActivity::class.java).apply {
            putExtra("key_from_character", true)
            // putParcelableArrayListExtra requires History to be Parcelable.
            putParcelableArrayListExtra("key_history", history)
            putExtra("key_example", prompt)
            putExtra("key_name", name)
        })
    }
}
