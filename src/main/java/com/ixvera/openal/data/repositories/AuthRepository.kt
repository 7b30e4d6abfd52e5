package com.ixvera.openal.data.repositories

import android.content.Context
import com.ixvera.openal.data.service.AuthRemoteService

/** Sign-in of the art services. */
class AuthRepository(private val authRemoteService: AuthRemoteService, private val context: Context)
