package com.ixvera.openal.component.chat

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.ixvera.openal.data.db.dao.AppDao
import com.ixvera.openal.data.db.entities.HistoryItemDB
import com.ixvera.openal.data.dto.History
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl

/** Runs the main looper until [done] holds (or about five seconds pass), letting background work finish. */
fun idleUntil(done: () -> Boolean) {
    // Fifty rounds of 100 ms cap the wait at about five seconds. On timeout it returns without
    // failing, so the caller's next assertion is what fails.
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
    // The first message becomes the title, so at least one message is required; an empty list
    // throws. Even indexes are the user's turns: ("Q", "A", "Q2") gives user, assistant, user.
    appDao().insertHistory(HistoryItemDB(id, date, messages[0],
        messages.mapIndexedTo(ArrayList()) { i, text -> History(if (i % 2 == 0) "user" else "assistant", text) }))
}.join()

/** The saved chat [id], or null. */
fun savedChat(id: String): HistoryItemDB? {
    var chat: HistoryItemDB? = null
    // The query runs on a worker thread. join() both waits for it and makes the write to chat
    // visible here.
    thread { chat = appDao().getHistoryByID(id) }.join()
    return chat
}

/** The saved chats, newest first, once [ready] holds for them (by default: the last exchange is stored whole). */
fun savedChats(
    ready: (List<HistoryItemDB>) -> Boolean = { it.isNotEmpty() && it[0].listChatMessenger.size % 2 == 0 }
): List<HistoryItemDB> {
    var chats: List<HistoryItemDB>? = null
    // The observer is never removed. Values arrive through the main looper, which idleUntil keeps
    // running.
    appDao().loadAllHistory().observeForever { chats = it }
    idleUntil { chats?.let(ready) == true }
    // Throws if nothing was delivered within the wait.
    return chats!!
}

/**
 * The shown [dialog] (drawn over black, the dimmed screen) is at least 60% of the screen wide, and each text shown
 * stands out from the colour most of its box has (a contrast of 3:1 at least).
 */
fun assertReadable(dialog: Dialog) {
    // Idles first so the dialog is laid out before its width is read.
    shadowOf(Looper.getMainLooper()).idle()
    val decor = dialog.window!!.decorView
    // On a screen 1080 px wide, this needs at least 648 px.
    assertTrue("${decor.width} px wide", decor.width >= 0.6 * decor.resources.displayMetrics.widthPixels)
    val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    // A black base lets translucent or rounded parts blend as they would over the dimmed screen.
    picture.eraseColor(Color.BLACK)
    decor.draw(Canvas(picture))
    fun check(view: View) {
        if (view is TextView && view.isShown) {
            // Window coordinates match the bitmap, because the bitmap is the decor view drawn from
            // its own origin.
            val at = IntArray(2).also(view::getLocationInWindow)
            val pixels = IntArray(view.width * view.height)
            picture.getPixels(pixels, 0, view.width, at[0], at[1], view.width, view.height)
            // The box's most frequent colour is taken as its background, e.g. white when most
            // pixels are white.
            val background = pixels.groupBy { it }.maxBy { it.value.size }.key
            // The text passes if any single pixel reaches 3:1 against that background.
            val contrast = pixels.maxOf { ColorUtils.calculateContrast(it, background) }
            assertTrue("\"${view.text}\" unreadable", contrast >= 3)
        }
        // Recurses so nested texts are checked too.
        if (view is ViewGroup) view.children.forEach(::check)
    }
    check(decor)
}
