package com.ixvera.openal.component.chat

import android.os.Looper
import com.ixvera.openal.data.db.dao.AppDao
import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.data.dto.History
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl

/** Runs the main looper until [done] holds (or about five seconds pass), letting background work finish. */
fun idleUntil(done: () -> Boolean) {
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(100)
    }
}

/** The app's own database access, as its repositories get it. */
fun appDao(): AppDao = AppComponentImpl.provideAppDao(
    (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl)

/** Saves the chat [id] of time [date] whose messages alternate user, assistant. */
fun saveChat(id: String, date: Long, vararg messages: String) = thread {
    appDao().insertHistory(HistoryItemDB(id, date, messages[0],
        messages.mapIndexedTo(ArrayList()) { i, text -> History(if (i % 2 == 0) "user" else "assistant", text) }))
}.join()

/** The saved chat [id], or null. */
fun savedChat(id: String): HistoryItemDB? {
    var chat: HistoryItemDB? = null
    thread { chat = appDao().getHistoryByID(id) }.join()
    return chat
}

/** The saved chats, newest first, once [ready] holds for them (by default: the last exchange is stored whole). */
fun savedChats(
    ready: (List<HistoryItemDB>) -> Boolean = { it.isNotEmpty() && it[0].listChatMessenger.size % 2 == 0 }
): List<HistoryItemDB> {
    var chats: List<HistoryItemDB>? = null
    appDao().loadALlHistory().observeForever { chats = it }
    idleUntil { chats?.let(ready) == true }
    return chats!!
}
