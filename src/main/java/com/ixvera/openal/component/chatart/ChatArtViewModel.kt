/*
 * Sends a chat-art prompt as a coroutine in viewModelScope and hands the body to
 * ChatArtSuspendLambda, which receives this ViewModel and the prompt. Any exception the coroutine
 * does not catch goes to CoroutineErrorHandler, which turns it into an errorEvent signal. The
 * result LiveData is promptResult.
 */
package com.ixvera.openal.component.chatart

import com.ixvera.openal.data.repositories.ArtRepository
import com.ixvera.openal.domain.usecase.ChatArtUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.BaseViewModel
import unnamed.ChatArtSuspendLambda
import androidx.lifecycle.MutableLiveData

class ChatArtViewModel(
    val artRepository: ArtRepository,
    val chatArtUseCase: ChatArtUseCase
) : BaseViewModel() {

    var job: Job? = null
    val promptResult = MutableLiveData<String>()
    val errorEvent = MutableLiveData<Unit>()

    val errorHandler = CoroutineErrorHandler()

    inner class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        // Registered as a context element under the CoroutineExceptionHandler key, so launch
        // passes uncaught failures here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.message
            // postValue is used because the handler can run on whatever thread the failing
            // coroutine used.
            errorEvent.postValue(Unit)
        }
    }

    fun chatArt(prompt: String) {
        // job keeps only the most recent launch.
        job = viewModelScope.launch(errorHandler) { ChatArtSuspendLambda(this@ChatArtViewModel, prompt).invoke(this) }
    }
}
