/*
 * Hands the history items to buildHistoryList off the caller's thread and suspends until the list
 * has been posted.
 */
package unnamed

import com.ixvera.openal.component.history.HistoryViewModel
import com.ixvera.openal.data.db.entities.HistoryItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadHistory(listHistory: List<HistoryItemDB>, vm: HistoryViewModel) {
    // builds the history entries on the IO dispatcher
    withContext(Dispatchers.IO) {
        buildHistoryList(listHistory = listHistory, vm = vm)
    }
}
