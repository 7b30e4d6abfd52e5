/*
 * Sends the user's message through the repository and turns each streaming callback into a
 * ViewModel update. Stream start and chunks are set on the main dispatcher, completion publishes
 * the reply, saves both turns, bumps counters and may emit a rate prompt, and a failure posts an
 * error event.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.ixvera.openal.component.chat.ChatViewModel
import com.ixvera.openal.data.dto.ChatMessengerResponse
import com.ixvera.openal.data.dto.toMessengerData
import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun sendMessenger(viewModel: ChatViewModel, userMessenger: String){

    viewModel.repository.sendMessenger(userMessenger, object : MainRepository.ChatMessengerCallBack{
        override fun onCompletion(messenger: String, sessionId: String) {
            viewModel.completedMessenger.postValue(messenger)
            // Saving runs in viewModelScope, so it is cancelled if the ViewModel is cleared; the
            // user turn is inserted before the assistant turn so the stored order follows the
            // conversation.
            viewModel.viewModelScope.launch {
                viewModel.repository.insertMessenger(userMessenger, ChatRole.USER)
                viewModel.repository.insertMessenger(messenger, ChatRole.ASSISTANT)
                // One free reply is used up once the exchange is saved.
                AppPreferences.getInstance().setPending(-1)
                val preferences = AppPreferences.getInstance()
                // Reads the count, adds one and writes it back under the same key, so each
                // completed exchange raises it by exactly one.
                val count = preferences.getInt(0, "key_messenger_count")
                preferences.putInt(count + 1, "key_messenger_count")
                if (AppPreferences.getInstance().shouldRate()){
                    // The prompt time is stamped before the rate event is posted.
                    viewModel.preferences.putLong(System.currentTimeMillis(), "key_rate_time")
                    viewModel.rateEvent.postValue(Unit)
                }
            }
        }

        override fun startStreamData(response: ChatMessengerResponse?) {
            // Stream updates are delivered on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                // A null response yields null, which observers receive as a stream start without
                // data.
                val messengerData = if (response != null) {
                    toMessengerData(response)
                } else {
                    null
                }
                viewModel.streamStarted.value = messengerData
            }
        }

        override fun onStreamData(
            content: String,
            addedContent: String
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                viewModel.streamData.value = content to addedContent
            }
        }

        override fun onError() {
            viewModel.errorEvent.postValue(Unit)
        }
    })

}
