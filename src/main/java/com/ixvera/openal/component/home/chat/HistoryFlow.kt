/*
 * Turns a Flow of stored history rows into a Flow of History by collecting the source through a
 * HistoryMapper.
 */
package com.ixvera.openal.component.home.chat

import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.domain.layer.History
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryFlow(private val source: Flow<List<HistoryItemDB>>) :
    Flow<List<History>> {
    override suspend fun collect(collector: FlowCollector<List<History>>) {

        // Each collect starts its own collection of the source, with a fresh mapper.
        source.collect(HistoryMapper(collector))

    }
}
