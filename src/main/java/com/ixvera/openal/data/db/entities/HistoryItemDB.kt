/*
 * Holds a history entry: id, name, a Long date and a mutable ArrayList of History items.
 */
package com.ixvera.openal.data.db.entities

import com.ixvera.openal.data.dto.History
import java.util.ArrayList

data class HistoryItemDB(val id: String,
                         val currentDate: Long,
                         val historyName: String,
                         val listChatMessenger: ArrayList<History>)
