/*
 * Turns stored history items into display entries of id, formatted date, last user question and
 * last assistant answer. It then posts the whole list to the view model in one call.
 */
package unnamed

import com.ixvera.openal.component.history.HistoryViewModel
import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.domain.layer.ChatRole
import com.ixvera.openal.domain.layer.History
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun buildHistoryList(listHistory: List<HistoryItemDB>, vm: HistoryViewModel) {
    val historyList = mutableListOf<History>()
    for (item in listHistory) {
        // Items with fewer than two messages are left out of the list.
        if (item.listChatMessenger.size < 2) continue
        // Takes the latest message of each role, and a missing role gives empty text.
        val lastQuestion = item.listChatMessenger.lastOrNull { it.role == ChatRole.USER.role }
        val lastAnswer = item.listChatMessenger.lastOrNull { it.role == ChatRole.ASSISTANT.role }
        // currentDate is read as epoch milliseconds and shown as day-month-year with 24-hour time
        // in the device locale.
        val date = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(Date(item.currentDate))
        val subject = History(
            item.id, date,
            lastQuestion?.content.orEmpty(), lastAnswer?.content.orEmpty()
        )
        historyList.add(subject)
    }
    // Posts a separate ArrayList copy rather than the local list.
    vm.historyList.postValue(ArrayList(historyList))
}
