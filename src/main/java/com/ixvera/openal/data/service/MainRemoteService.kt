package com.ixvera.openal.data.service

import android.content.Context
import com.ixvera.openal.data.apis.OpenAIService
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.data.dto.VulanChatRequest
import com.skydoves.sandwich.ApiResponse

/** The chat API: sends a conversation and returns the reply. */
class MainRemoteService(
    private val context: Context,
    private val openAIService: OpenAIService
) {
    /** The reply to [messages] from [model] (GPT-4 goes to the v6 endpoint), or null when the call fails. */
    suspend fun chat(model: String, user: String, messages: ArrayList<History>): String? {
        val request = VulanChatRequest(model, user, messages, true)
        // Only the exact name "gpt-4" goes to chatV6.
        val response = if (model == "gpt-4") openAIService.chatV6(request) else openAIService.chatV3(request)
        // A failed call, an empty choices list or a missing message all give null.
        return (response as? ApiResponse.Success)?.data?.choices?.firstOrNull()?.message?.content
    }
}
