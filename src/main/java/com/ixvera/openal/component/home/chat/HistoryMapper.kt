/*
 * Converts each emitted list of stored conversations into History rows and forwards the whole
 * result downstream as one list.
 */
package com.ixvera.openal.component.home.chat

import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.domain.layer.ChatRole
import com.ixvera.openal.domain.layer.History
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class HistoryMapper(private val collector: FlowCollector<List<History>>) :
    FlowCollector<List<HistoryItemDB>> {
    /**
     * Emits once for each incoming list, even when every item was skipped and the result is empty.
     */
    override suspend fun emit(value: List<HistoryItemDB>) {
        val historyList = mutableListOf<History>()
        for (historyItem in value) {
            // Only conversations with at least two messages are listed
            if (historyItem.listChatMessenger.size < 2) continue

            // findLast takes the latest message of each role; when a role has none, the text below
            // falls back to an empty string.
            val user = historyItem.listChatMessenger.findLast {
                it.role == ChatRole.USER.role
            }

            val assistant = historyItem.listChatMessenger.findLast {
                it.role == ChatRole.ASSISTANT.role
            }

            // currentDate is applied as epoch milliseconds to a new Date. It is then formatted as
            // day-month-year with 24-hour hours:minutes in the device locale.
            val hisDate = Calendar.getInstance().time
            hisDate.time = historyItem.currentDate
            historyList.add(
                History(
                    id = historyItem.id,
                    dateTime = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(
                        hisDate
                    ),
                    userMessenger = user?.content.orEmpty(),
                    botMessenger = assistant?.content.orEmpty()
                )
            )
        }
        collector.emit(historyList)
    }
}
