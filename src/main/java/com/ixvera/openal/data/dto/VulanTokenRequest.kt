/*
 * Token request body carrying a device id and optional purchase details.
 */
package com.ixvera.openal.data.dto

import com.google.gson.annotations.SerializedName

data class VulanTokenRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("purchase_token")
    val purchaseToken: String = "",
    @SerializedName("subscription_id")
    val subscriptionId: String = ""
)
