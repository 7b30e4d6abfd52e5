/*
 * Reads the art style list from the JSON in AppConfigHolder.styleConfig.
 */
package com.ixvera.openal.domain.usecase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvera.openal.domain.layer.StyleArtModel
import unnamed.AppConfigHolder

/** The art styles that remote config lists (art v2). */
class GetStyleUseCase : UseCase() {
    suspend fun execute(param: Param): Result<ArrayList<StyleArtModel>> = runCatching {
        // If Gson gives null, the list is empty; malformed JSON becomes a failed Result.
        Gson().fromJson<ArrayList<StyleArtModel>>(AppConfigHolder.styleConfig, object : TypeToken<ArrayList<StyleArtModel>>() {}.type) ?: arrayListOf()
    }
}
