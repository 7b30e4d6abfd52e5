/*
 * Removes a given message from the chat adapter's list and notifies the RecyclerView of its former
 * position; if no equal message is found, nothing happens.
 */
package com.ixvera.openal.component.chat

import com.ixvera.openal.domain.layer.ChatMessengerData

internal class RemoveMessageAction(
    private val activity: ChatActivity,
    private val message: ChatMessengerData
) : () -> Unit {
    override fun invoke() {
        val adapter = activity.chatAdapter
        // Matching uses equality, so among duplicates only the first equal entry is removed.
        val realMessage = adapter.messages.firstOrNull { it == message }
        if (realMessage != null) {
            val position = adapter.messages.indexOf(realMessage)
            adapter.messages.remove(realMessage)
            adapter.notifyItemRemoved(position)
        }
    }
}
