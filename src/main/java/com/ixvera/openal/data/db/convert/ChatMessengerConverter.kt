package com.ixvera.openal.data.db.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvera.openal.data.dto.History

/** Stores a chat's messages in one text column, as JSON. */
class ChatMessengerConverter {
    /**
     * A null list is stored as a null column.
     */
    fun fromTypeResource(value: ArrayList<History>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The TypeToken keeps the element type, which Java erases for generics. A null column reads as
     * an empty list.
     */
    fun toTypeResource(value: String?): ArrayList<History> =
        value?.let { Gson().fromJson<ArrayList<History>>(it, object : TypeToken<ArrayList<History>>() {}.type) } ?: ArrayList()
}
