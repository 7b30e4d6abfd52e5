package unnamed

import com.ixvera.openal.component.chatart.ChatArtViewModel
import com.ixvera.openal.domain.usecase.ChatArtUseCase
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that sends the prompt to the view model's chat art use case; the result is not used. */
class ChatArtSuspendLambda(
    private val viewModel: ChatArtViewModel,
    private val prompt: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the use case runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.chatArtUseCase.execute(ChatArtUseCase.Param(prompt))
    }
}
