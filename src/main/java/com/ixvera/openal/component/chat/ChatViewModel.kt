package com.ixvera.openal.component.chat

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import kotlinx.coroutines.launch
import unnamed.AppPreferences
import unnamed.BaseViewModel
import unnamed.EventChannel
import unnamed.LiveData2
import unnamed.SignalChannel

/**
 * Exposes chat state as channels and events; sending examples and loading history run in the view
 * model scope.
 */
class ChatViewModel(
    val repository: MainRepository
) : BaseViewModel() {

    val preferences = AppPreferences.getInstance()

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

    /** The reply that has begun to come in. */
    val streamStarted = SignalChannel<ChatMessengerData?>()

    /** The reply so far and the part just added to it. */
    val streamData = SignalChannel<Pair<String, String>>()

    /** The whole reply, once it is complete. */
    val completedMessenger = EventChannel<String>()

    val errorEvent = EventChannel<Unit>()

    /** Asks the screen to offer the rating flow. */
    val rateEvent = EventChannel<Unit>()

    /**
     * The example text is sent together with the current history list, which the coroutine
     * receives as passed.
     */
    fun sendExample(
        example: String,
        listHistory: ArrayList<ChatMessengerData>
    ) {
        viewModelScope.launch {
            sendExampleCoroutine(this@ChatViewModel, listHistory, example)
        }
    }

    /**
     * Loads one stored conversation by its id in the view model scope, so the work ends when the
     * view model is cleared.
     */
    fun loadHistory(idHistory: String) {
        viewModelScope.launch {
            loadHistoryCoroutine(this@ChatViewModel, idHistory)
        }
    }

    /** Stops the reply in flight when the screen goes away. */
    override fun onCleared() {
        repository.destroy()
    }
}
