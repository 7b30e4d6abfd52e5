package unnamed

import com.ixvera.openal.component.history.HistoryViewModel
import com.ixvera.openal.data.db.entities.HistoryItemDB

suspend fun loadHistory(listHistory: List<HistoryItemDB>, vm: HistoryViewModel) {
    // builds the history entries on the IO dispatcher
    CoroutineLauncher.switchContext(AppDispatchers.io) {
        buildHistoryList(listHistory = listHistory, vm = vm)
    }
}
