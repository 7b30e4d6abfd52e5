package com.ixvera.openal.component.chat

import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.AppPreferences
import unnamed.BaseViewModel
import unnamed.CoroutineLauncher
import unnamed.EventChannel
import unnamed.LiveData2
import unnamed.SharingUtils
import unnamed.SignalChannel

/**
 * Exposes chat state as channels and events; sending examples and loading history run in the view
 * model scope.
 */
class ChatViewModel(
    private val mainRepository: MainRepository
) : BaseViewModel() {

    private val dispatcher = AppPreferences.instance

    val currentMessage = SignalChannel<ChatMessengerData>()

    val messageHistory = SignalChannel<ArrayList<ChatMessengerData>>()

    val messageEvent = EventChannel<ChatMessengerData>()

    val examplePairEvent = EventChannel<Pair<String, String>>()

    val toastEvent = EventChannel<String>()

    val scrollEvent = LiveData2<Unit>()

    val historyIds = SignalChannel<List<String>>()

    val loadingState = SignalChannel<Unit>()

    val completedState = SignalChannel<Unit>()

    private val isSending = SignalChannel<Unit>()

    /**
     * The example text is sent together with the current history list, which the coroutine
     * receives as passed.
     */
    fun sendExample(
        example: String,
        listHistory: ArrayList<ChatMessengerData>
    ) {
        CoroutineLauncher.c(SharingUtils.getViewModelScope(this)) {
            sendExampleCoroutine(this@ChatViewModel, listHistory, example)
        }
    }

    /**
     * Loads one stored conversation by its id in the view model scope, so the work ends when the
     * view model is cleared.
     */
    fun loadHistory(idHistory: String) {
        CoroutineLauncher.c(SharingUtils.getViewModelScope(this)) {
            loadHistoryCoroutine(this@ChatViewModel, idHistory)
        }
    }
}
