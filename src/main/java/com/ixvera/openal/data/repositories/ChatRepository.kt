package com.ixvera.openal.data.repositories

import android.content.Context
import com.ixvera.openal.data.dto.ChatArtRequest
import com.ixvera.openal.data.dto.DrawArtResponseItem
import com.ixvera.openal.data.dto.InputSpecX
import com.ixvera.openal.data.service.ChatRemoteService

/** Art tasks of the Wombo paint service (its client signs the requests with the stored sign-up token). */
class ChatRepository(private val chatRemoteService: ChatRemoteService, private val context: Context) {
    /** Posts the art task of [prompt]. */
    suspend fun postTask(prompt: String): DrawArtResponseItem =
        chatRemoteService.postTaskService(ChatArtRequest(InputSpecX(prompt, 0), false), "")
}
