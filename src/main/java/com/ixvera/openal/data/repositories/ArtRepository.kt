package com.ixvera.openal.data.repositories

import android.content.Context
import android.provider.Settings
import com.ixvera.openal.data.service.ArtRemoteService
import com.ixvera.openal.domain.layer.ArtResponse

/** The art generators: a picture drawn from a prompt (art v1) and Umagic's styled pictures (art v2). */
class ArtRepository(private val context: Context, private val artRemoteService: ArtRemoteService) {

    /** The address of the picture drawn from [prompt]; the device id is the token the service asks for. */
    suspend fun drawImage(prompt: String): String? {
        // Falls back to an empty token when the system gives no device id.
        val token = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val response = artRemoteService.initDrawImage(prompt, token)
        // Uses data.responsePath when present, otherwise url. Returns null when both are missing.
        return response.data?.responsePath ?: response.url
    }

    suspend fun umagicDrawImage(headers: HashMap<String, String>, body: HashMap<String, Any>): ArtResponse =
        artRemoteService.umagicDrawImage(headers, body)
}
