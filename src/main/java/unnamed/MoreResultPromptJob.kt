package unnamed

import com.ixvera.openal.component.moredetail.MoreResultViewModel
import com.ixvera.openal.data.dto.ChatMessengerResponse
import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole

/**
 * Sends an explore tool's prompt and publishes the reply on [MoreResultViewModel] as it comes in; a regenerate first
 * stops the reply in flight. A finished reply uses up one free reply of an unpaid user.
 */
class MoreResultPromptJob(
    private val viewModel: MoreResultViewModel,
    private val prompt: String,
    private val regenerate: Boolean
) {
    suspend operator fun invoke() {
        if (regenerate) {
            // Stops the earlier reply first so its stream does not mix with the new one.
            DestroyRepositoryLambda(viewModel)()
        }
        viewModel.mainRepository.sendMessenger(prompt, object : MainRepository.ChatMessengerCallBack {
            override fun onCompletion(messenger: String, sessionId: String) {
                viewModel.resultText.postValue(messenger)
                val storage = viewModel.storage
                val remaining = storage.getRemainingCount()
                // Only unpaid users with replies left lose one, so the count never goes below
                // zero; throws if BillingManager has no instance.
                if (!BillingManager.instance!!.isPremium && remaining > 0) {
                    storage.setReplyAbility(remaining - 1)
                }
                // The review prompt is asked for after each reply until key_rate_app is true.
                if (!storage.getBoolean("key_rate_app", false)) {
                    viewModel.reviewEvent.postValue(Unit)
                }
            }

            override fun startStreamData(response: ChatMessengerResponse?) {}

            override fun onStreamData(content: String, addedContent: String) {
                // Posts content and ignores addedContent.
                viewModel.messengerData.postValue(ChatMessengerData(ChatRole.ASSISTANT, content))
            }

            override fun onError() {
                // An error only asks the screen to offer a retry; no free reply is used.
                viewModel.retryEvent.postValue(Unit)
            }
        })
    }
}
