package com.ixvera.openal.component.chat

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import kotlinx.coroutines.launch
import unnamed.AppPreferences
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Exposes chat state as channels and events; sending examples and loading history run in the view
 * model scope.
 */
class ChatViewModel(
    val repository: MainRepository
) : BaseViewModel() {

    val preferences = AppPreferences.getInstance()

    val currentMessage = MutableLiveData<ChatMessengerData>()

    val messageHistory = MutableLiveData<ArrayList<ChatMessengerData>>()

    val messageEvent = MutableLiveData<ChatMessengerData>()

    val examplePairEvent = MutableLiveData<Pair<String, String>>()

    val toastEvent = MutableLiveData<String>()

    val scrollEvent = MutableLiveData<Unit>()

    val historyIds = MutableLiveData<List<String>>()

    val loadingState = MutableLiveData<Unit>()

    val completedState = MutableLiveData<Unit>()

    private val isSending = MutableLiveData<Unit>()

    /** The reply that has begun to come in. */
    val streamStarted = MutableLiveData<ChatMessengerData?>()

    /** The reply so far and the part just added to it. */
    val streamData = MutableLiveData<Pair<String, String>>()

    /** The whole reply, once it is complete. */
    val completedMessenger = MutableLiveData<String>()

    val errorEvent = MutableLiveData<Unit>()

    /** Asks the screen to offer the rating flow. */
    val rateEvent = MutableLiveData<Unit>()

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
