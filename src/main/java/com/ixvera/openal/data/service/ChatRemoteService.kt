/*
 * Forwards chat and picture requests to two injected API interfaces without changing them. The
 * suspend overload of generatorResponse may yield null. The other overload returns a Retrofit Call
 * that does nothing until the caller executes or enqueues it.
 */
package com.ixvera.openal.data.service

import com.ixvera.openal.data.apis.ChatService
import com.ixvera.openal.data.apis.NFTService
import com.ixvera.openal.data.dto.ChatArtRequest
import com.ixvera.openal.data.dto.DrawArtResponse
import com.ixvera.openal.data.dto.DrawArtResponseItem
import com.ixvera.openal.data.dto.NFTGeneratePictureRequest
import okhttp3.ResponseBody
import retrofit2.Call

class ChatRemoteService(
    private val chatService: ChatService,
    private val nftService: NFTService,
) {
    suspend fun generatorResponse(ids: String,token: String): DrawArtResponse? {
        return chatService.getResponse(ids, token)
    }
    fun generatorResponse(nftBodyRequest: NFTGeneratePictureRequest): Call<ResponseBody> {
        return nftService.generatorPicture(nftBodyRequest)
    }

    suspend fun postTaskService(
        chatArtRequest: ChatArtRequest,
        auth: String
    ): DrawArtResponseItem {
        return chatService.chatArt(chatArtRequest)
    }
}
