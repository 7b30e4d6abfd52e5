/*
 * Checks the saved-chat lists in HistoryActivity and in the home screen's chat tab with
 * Robolectric. setUp installs a fresh BillingManager and saves three chats at times 1 000, 3 000
 * and 2 000, the last one without an answer. Both lists are expected to show answered chats newest
 * first, and the full history also has a row with no question. questions measures and lays out a
 * list at a fixed size so its rows are bound as children before their text is read.
 */
package com.ixvera.openal.component.history

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.chat.idleUntil
import com.ixvera.openal.component.chat.saveChat
import com.ixvera.openal.component.chat.savedChat
import com.ixvera.openal.component.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BillingManager
import unnamed.ChatFragment

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @Before
    fun setUp() {
        // Installed before any screen is built so no paid state carries over from another test
        // class.
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
        saveChat("1", 1_000L, "What is AI?", "A field of study.")
        saveChat("2", 3_000L, "Tell me a joke", "Why did the chicken cross the road?")
        // Saved without an answer; neither list in these tests shows it.
        saveChat("3", 2_000L, "Unanswered")
    }

    /** The question shown on each row of [list] (null for the ad row), laid out as on a phone screen. */
    private fun questions(list: RecyclerView): List<String?> {
        // Forces a measure and layout at 1080 × 1920 px so the rows that fit are bound as children
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A row without tvMyMsg, such as the extra row, maps to null.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvMyMsg)?.text?.toString() }
    }

    @Test
    fun savedChatsAreListedOpenedAndDeleted() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Three items: the two answered chats, times 3 000 then 1 000, with the extra row between
        // them.
        idleUntil { history.binding.rvHistory.adapter!!.itemCount == 3 }
        assertEquals(listOf("Tell me a joke", null, "What is AI?"), questions(history.binding.rvHistory))

        // Child 2 is the chat saved as "1", so the started ChatActivity carries that id.
        history.binding.rvHistory.getChildAt(2).performClick()
        val opened = shadowOf(history).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        assertEquals("1", opened.getStringExtra("key_history_id"))

        // Deleting asks for confirmation; the positive button removes chat "2" from storage as
        // well as from the list.
        history.binding.rvHistory.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { history.binding.rvHistory.adapter!!.itemCount == 2 }
        // After the delete, the extra row follows the one remaining chat.
        assertEquals(listOf("What is AI?", null), questions(history.binding.rvHistory))
        assertNull(savedChat("2"))
    }

    @Test
    fun theHomeChatTabListsSearchesAndOpensChats() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.viewBinding.bottomNavigator.selectedItemId = R.id.action_chat
        // Waits until ChatFragment is resumed, so its view exists before it is read.
        idleUntil { home.supportFragmentManager.fragments.any { it is ChatFragment && it.isResumed } }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().requireView()
        val list = tab.findViewById<RecyclerView>(R.id.rvHistory)
        // The chat tab lists only the two answered chats and has no extra row.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Tell me a joke", "What is AI?"), questions(list))

        // The search also matches answer text: "field" appears only in chat "1"'s answer.
        tab.findViewById<EditText>(R.id.edtSearch).setText("field")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("What is AI?"), questions(list))

        list.getChildAt(0).performClick()
        assertEquals("1", shadowOf(home).nextStartedActivity.getStringExtra("key_history_id"))
        tab.findViewById<View>(R.id.tvSeeAll).performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        tab.findViewById<View>(R.id.tvNewChat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val newChat = shadowOf(home).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, newChat.component!!.className)
        // A new chat opens ChatActivity with no extras, so no history id is passed.
        assertNull(newChat.extras)
    }
}
