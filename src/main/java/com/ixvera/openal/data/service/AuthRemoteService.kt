package com.ixvera.openal.data.service

import com.ixvera.openal.data.apis.AuthService
import com.ixvera.openal.data.apis.NFTService

/** The sign-up and art services that need a signed-in user. */
class AuthRemoteService(private val authService: AuthService, private val nftService: NFTService)
