package com.ixvera.openal.domain.usecase

import com.ixvera.openal.data.repositories.AuthRepository

/** Sign-in token of the art services. */
class AuthTokenUseCase(private val authRepository: AuthRepository) : UseCase()
