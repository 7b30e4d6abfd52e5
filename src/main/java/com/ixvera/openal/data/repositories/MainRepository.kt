/*
 * Keeps one chat conversation. sendMessenger runs on the repository's own IO scope: it reads the
 * stored history, appends the new user message, asks the chat API and reports through
 * ChatMessengerCallBack. insertMessenger and loadHistoryByID store and read messages on the IO
 * dispatcher. destroy cancels any send still in flight.
 */
package com.ixvera.openal.data.repositories

import android.content.Context
import com.ixvera.openal.data.dto.ChatMessengerResponse
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.data.service.MainLocalService
import com.ixvera.openal.data.service.MainRemoteService
import com.ixvera.openal.domain.layer.ChatGPTModel
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A chat conversation: sends messages with the conversation so far, and stores them. */
class MainRepository(
    private val mainLocalService: MainLocalService,
    private val mainRemoteService: MainRemoteService,
    private val context: Context
) {
    /**
     * Every callback is invoked from the scope's IO thread, so a listener has to switch threads
     * before touching views.
     */
    interface ChatMessengerCallBack {
        fun onCompletion(messenger: String, sessionId: String)
        fun startStreamData(response: ChatMessengerResponse?)
        fun onStreamData(content: String, addedContent: String)
        fun onError()
    }

    /**
     * The name of this model also picks the endpoint in MainRemoteService.
     */
    var model: ChatGPTModel = ChatGPTModel.GPT_3_5

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends and
     * cancelChildren still work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Sends [messenger] after the stored conversation; [callBack] hears the reply, or the error. */
    fun sendMessenger(messenger: String, callBack: ChatMessengerCallBack) {
        scope.launch {
            // The copy lets the new message be added without changing the list the service
            // returned.
            val messages = ArrayList(mainLocalService.getChatHistory())
            messages.add(History(ChatRole.USER.role, messenger))
            val reply = mainRemoteService.chat(model.model, mainLocalService.getUUID(), messages)
            if (reply == null) {
                callBack.onError()
            } else {
                // The full reply comes at once, so the stream is imitated. The start is empty,
                // then one chunk whose content and added content are both the whole reply, then
                // completion with an empty session id.
                callBack.startStreamData(ChatMessengerResponse(""))
                callBack.onStreamData(reply, reply)
                callBack.onCompletion(reply, "")
            }
        }
    }

    suspend fun insertMessenger(messenger: String, role: ChatRole) =
        withContext(Dispatchers.IO) { mainLocalService.insertHistory(messenger, role) }

    suspend fun loadHistoryByID(id: String): ArrayList<ChatMessengerData> =
        withContext(Dispatchers.IO) { mainLocalService.loadHistoryByID(id) }

    /** Stops the reply in flight. */
    fun destroy() = scope.coroutineContext.cancelChildren()
}
