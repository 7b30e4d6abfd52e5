/*
 * Gson fills these properties from the JSON keys styleId, iconUrl, desc and order.
 */
package com.ixvera.openal.domain.layer

import com.google.gson.annotations.SerializedName

data class StyleArtModel(
    @SerializedName("styleId")
    val styleName: String,
    @SerializedName("iconUrl")
    val url: String,
    @SerializedName("desc")
    val description: String,
    @SerializedName("order")
    val order: Int,
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it.
     */
    var isSelected = false
}
