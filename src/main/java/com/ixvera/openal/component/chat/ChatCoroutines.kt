package com.ixvera.openal.component.chat

import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import unnamed.sendMessenger

/**
 * Opens a topic's chat: shows [listHistory], then sends [example] as the user's first message.
 */
suspend fun sendExampleCoroutine(
    viewModel: ChatViewModel,
    listHistory: ArrayList<ChatMessengerData>,
    example: String
) {
    viewModel.messageHistory.value = listHistory
    // The example is shown as a finished user message, below the history set just above, before
    // sendMessenger runs with the same text.
    viewModel.messageEvent.value = ChatMessengerData(ChatRole.USER, example).also { it.done = true }
    sendMessenger(viewModel, example)
}

/** Shows the stored conversation [idHistory], which later messages continue. */
suspend fun loadHistoryCoroutine(viewModel: ChatViewModel, idHistory: String) {
    // The stored messages replace whatever the chat showed, so later messages continue this
    // conversation.
    viewModel.messageHistory.value = viewModel.repository.loadHistoryByID(idHistory)
}
