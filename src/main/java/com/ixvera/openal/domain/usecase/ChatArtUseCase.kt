/*
 * Posts a prompt's Wombo art task through ChatRepository.
 */
package com.ixvera.openal.domain.usecase

import com.ixvera.openal.data.dto.DrawArtResponseItem
import com.ixvera.openal.data.repositories.ChatRepository

/** Starts the Wombo art task of a prompt. */
class ChatArtUseCase(private val chatRepository: ChatRepository) : UseCase() {
    class Param(val prompt: String) : UseCase.Param()

    /**
     * Any exception from the post becomes a failed Result.
     */
    suspend fun execute(param: Param): Result<DrawArtResponseItem> = runCatching { chatRepository.postTask(param.prompt) }
}
