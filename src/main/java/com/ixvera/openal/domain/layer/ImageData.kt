/*
 * Gson fills these fields from the snake_case JSON keys; only listUrl is declared non-null.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

data class ImageData(
    @SerializedName("image_url")
    val listUrl: ArrayList<String>,
    @SerializedName("prompt")
    val prompt: String?,
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("user_count")
    val userCount: String?
)
