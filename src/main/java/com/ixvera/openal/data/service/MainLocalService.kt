/*
 * Keeps the device identifier and the local chat history of the current conversation. The mutable
 * id field names that conversation: it starts as the construction time, and loadHistoryByID
 * switches it. getChatHistory and insertHistory read and write the DAO record stored under the
 * id's string form. The identifier is built from the advertising id and then cached in
 * preferences.
 */
package com.ixvera.openal.data.service

import android.content.Context
import android.text.TextUtils
import com.ixvera.openal.data.db.dao.AppDao
import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import unnamed.AppPreferences
import unnamed.toArrayList
import java.io.IOException

class MainLocalService(
    private val context: Context,
    private val appDao: AppDao
) {
    private val commonSharedPreferences = AppPreferences.holder
    /**
     * Time-based conversation key, so a new instance starts a fresh conversation until
     * loadHistoryByID replaces it.
     */
    private var id: Long = System.currentTimeMillis()

    /**
     * Never returns empty: each failure or empty result becomes a noSet_ tag naming the cause,
     * followed by the current time in milliseconds.
     */
    private fun generateUUID(): String {
        var advertisingId = ""
        try {
            // The lookup blocks, and on the main thread the library throws, which the generic
            // catch turns into a fallback.
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
        } catch (e: GooglePlayServicesNotAvailableException) {
            advertisingId = "noSet_GPSException_" + System.currentTimeMillis()
        } catch (e: IOException) {
            advertisingId = "noSet_IOException_" + System.currentTimeMillis()
        } catch (e: Exception) {
            advertisingId = "noSet_Exception_" + System.currentTimeMillis()
        }
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = "noSet_getIDEmpty_" + System.currentTimeMillis()
        }
        if ("00000000-0000-0000-0000-000000000000" == advertisingId) {
            advertisingId = "noSet_0000Issue_" + System.currentTimeMillis()
        }
        return advertisingId
    }

    fun getChatHistory(): List<History> {
        return appDao.getHistoryByID(id.toString())?.listChatMessenger ?: ArrayList()
    }

    fun getUUID(): String {
        // The generated value is stored on the first call, so later calls return the same
        // identifier even though generateUUID would build a new one.
        var uuid = commonSharedPreferences.getString("key_uuid", "")
        if (uuid.isNullOrEmpty()) {
            uuid = "and@chatAI2@${generateUUID()}"
            commonSharedPreferences.putString("key_uuid", uuid)
        }
        return uuid
    }

    fun insertHistory(
        messenger: String,
        role: ChatRole
    ) {
        // With no record yet, the conversation starts here and uses its first message as the
        // history name.
        val dbHis = appDao.getHistoryByID(id.toString())
        if (dbHis == null) {
            appDao.insertHistory(
                HistoryItemDB(
                    id = id.toString(),
                    currentDate = System.currentTimeMillis(),
                    historyName = messenger,
                    listChatMessenger = arrayListOf(
                        History(
                            role = role.role,
                            content = messenger
                        )
                    )
                )
            )
        } else {
            val listChat: java.util.ArrayList<History> =
                dbHis.listChatMessenger
            // Keep at most 40 messages per conversation
            if (listChat.size >= 40) {
                listChat.removeFirst()
            }
            listChat.add(
                History(
                    role = role.role,
                    content = messenger
                )
            )
            // Writes the record back under the same id, keeping the name and refreshing the date.
            appDao.insertHistory(
                HistoryItemDB(
                    id = dbHis.id,
                    currentDate = System.currentTimeMillis(),
                    historyName = dbHis.historyName,
                    listChatMessenger = listChat
                )
            )
        }
    }

    fun loadHistoryByID(idHistory: String): ArrayList<ChatMessengerData> {
        val dbHis = appDao.getHistoryByID(idHistory)
        try {
            // A non-numeric id leaves the current id unchanged while its messages are still
            // returned, so later inserts go to the previous conversation.
            id = idHistory.toLong()
        } catch (_: Exception) {}

        dbHis?.listChatMessenger?.let {
            val result = ArrayList<ChatMessengerData>()
            it.forEach { hs ->
                val role = if (hs.role == ChatRole.USER.role) ChatRole.USER else ChatRole.ASSISTANT
                result.add(
                    ChatMessengerData(
                        role = role,
                        content = hs.content
                    ).also {
                        it.done = true
                    }
                )

            }
            return result.toArrayList()
        }
        return ArrayList()
    }

}
