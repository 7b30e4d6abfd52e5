package com.ixvera.openal.domain.usecase

import com.ixvera.openal.data.repositories.ArtRepository

/** The address of a picture drawn from a prompt (art v1). */
class GeneratorArtUseCase(private val artRepository: ArtRepository) : UseCase() {
    class Param(val prompt: String) : UseCase.Param()

    /**
     * A null address becomes a failed Result through the !!.
     */
    suspend fun execute(param: Param): Result<String> = runCatching { artRepository.drawImage(param.prompt)!! }
}
