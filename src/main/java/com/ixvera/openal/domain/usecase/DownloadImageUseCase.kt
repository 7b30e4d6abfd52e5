package com.ixvera.openal.domain.usecase

/** Saving a picture; the prompt screen's view model takes it and does the saving itself. */
class DownloadImageUseCase : UseCase()
