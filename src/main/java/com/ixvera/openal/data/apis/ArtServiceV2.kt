package com.ixvera.openal.data.apis

import com.ixvera.openal.domain.layer.ArtResponse
import java.util.HashMap
import unnamed.ia0
import unnamed.id0
import unnamed.ri0
import unnamed.t71

/**
 * Headers are given on each call, and data defaults to an empty map.
 */
interface ArtServiceV2 {
    @id0
    @t71("ai/art/txt2img/")
    suspend fun getImages(
        @ri0 headers: HashMap<String, String>,
        @ia0 data: HashMap<String, Any> = hashMapOf()
    ): ArtResponse
}
