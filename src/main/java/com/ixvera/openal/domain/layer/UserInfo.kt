package com.ixvera.openal.domain.layer

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

/**
 * Firebase skips unknown keys; Gson uses SerializedName keys, Firebase the property names. Every property has a
 * default, so Firebase can build a record with the no-argument constructor.
 */
@IgnoreExtraProperties
data class UserInfo(
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("bonusMessenger")
    val bonusMessenger: Int = 0,
    @SerializedName("referrendUser")
    val referredUsers: ArrayList<String> = arrayListOf()
)
