/*
 * Robolectric tests that drive ChatActivity through its views against a local API server. They
 * cover a reply and its saving, the model switch, resuming a stored chat, the free-reply quota, a
 * failed request, the actions on a reply row and the rating prompt. The server's answer echoes the
 * model and the question, so expected replies can be written out in full.
 */
package com.ixvera.openal.component.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.domain.layer.ChatRole
import com.ixvera.openal.domain.layer.Topic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.BillingManager
import unnamed.OpenTopicChatAction
import unnamed.PurchaseDialog
import unnamed.getRemainingCount

/**
 * A phone-sized screen and native graphics, so rows get laid out and assertReadable gets real
 * pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest {

    @Before
    fun setUp() {
        // Each test gets a running server whose address the app reads from the openal.server
        // property.
        System.setProperty("openal.server", standin.ApiServer.start())
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Undoes tests that point the property at an unreachable port.
        System.setProperty("openal.server", standin.ApiServer.start())
    }

    /** A new chat, started as the home chat tab's "new chat" starts it (no extras). */
    private fun newChat(): ChatActivity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()

    private fun ChatActivity.send(text: String) {
        binding.layoutInput.inputBar.editText!!.setText(text)
        binding.ivSend.performClick()
    }

    /**
     * True only for exactly count finished assistant messages, so a partly streamed reply does not
     * count.
     */
    private fun ChatActivity.replied(count: Int) =
        chatAdapter.messages.count { it.role == ChatRole.ASSISTANT && it.done } == count

    /** The row of message [index], laid out as on a phone screen. */
    private fun ChatActivity.row(index: Int): View {
        val list = binding.rvChat
        // Measuring and laying out by hand gives the list a size, since nothing else lays it out
        // here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.scrollToPosition(index)
        // The second layout places the row that scrollToPosition asked for, so its holder can be
        // found.
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun aQuestionIsAnsweredShownAndSaved() {
        val chat = newChat()
        chat.send("What is a black hole?")
        idleUntil { chat.replied(1) }

        // The question has five words: What, is, a, black, hole?.
        val reply = "You asked (gpt-3.5-turbo): \"What is a black hole?\". That is 5 words."
        assertEquals(listOf("What is a black hole?", reply), chat.chatAdapter.messages.map { it.content })
        assertFalse(chat.chatAdapter.showTyping)
        assertEquals(reply, chat.row(1).findViewById<TextView>(R.id.textViewMessageOtherTyping).text.toString())
        assertEquals("", chat.binding.layoutInput.inputBar.editText!!.text.toString())
        val saved = savedChats().single()
        assertEquals(listOf("user" to "What is a black hole?", "assistant" to reply),
            saved.listChatMessenger.map { it.role to it.content })
        assertEquals("What is a black hole?", saved.historyName)
        // Free replies start at 3 (the failed-reply test sees 3 left after spending nothing), so
        // one answer leaves 2.
        assertEquals(2, AppPreferences.getInstance().getRemainingCount())
    }

    @Test
    fun theModelSwitchPicksTheModelThatAnswers() {
        val chat = newChat()
        chat.binding.tvGpt4.performClick()
        chat.send("Hi")
        idleUntil { chat.replied(1) }
        chat.binding.tvGpt35.performClick()
        chat.send("Hi again")
        idleUntil { chat.replied(2) }

        assertTrue(chat.chatAdapter.messages[1].content.startsWith("You asked (gpt-4)"))
        assertTrue(chat.chatAdapter.messages[3].content.startsWith("You asked (gpt-3.5-turbo)"))
        // The chosen model's label is drawn fully opaque.
        assertEquals(1f, chat.binding.tvGpt35.alpha)
    }

    @Test
    fun aSavedChatGoesOnWhereItStoppedKeepingItsLast40Messages() {
        val stored = List(40) { "message $it" }
        // 40 stored messages make 20 user-assistant pairs.
        saveChat("1700000000000", 1L, *stored.toTypedArray())
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("key_history_id", "1700000000000"))
            .setup().get()
        idleUntil { chat.chatAdapter.messages.size == 40 }
        chat.send("And now?")
        // 20 stored replies plus the new one make 21, and the list now holds 42 messages.
        idleUntil { chat.replied(21) }

        val reply = chat.chatAdapter.messages[41].content
        // Waits until the stored chat ends with the new reply, not an earlier save.
        val saved = savedChats { it.single().listChatMessenger.last().content == reply }.single()
        // The save keeps the last 40: the 38 newest stored messages plus the new pair.
        assertEquals(stored.drop(2) + listOf("And now?", reply), saved.listChatMessenger.map { it.content })
    }

    @Test
    fun anUnpaidUserWithoutFreeRepliesGetsTheQuotaDialog() {
        // Zero free replies for an unpaid user.
        AppPreferences.getInstance().putInt(0, "key_remaining_messenger")
        val chat = newChat()
        chat.send("Hi")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(chat.chatAdapter.messages.isEmpty())
        val dialog = ShadowDialog.getLatestDialog() as PurchaseDialog
        assertReadable(dialog)
        dialog.binding!!.goAd.performClick()
        // With no ad loaded, the ad button only shows this toast.
        assertEquals(chat.getString(R.string.no_ad_available), ShadowToast.getTextOfLatestToast())
        chat.send("Hi")
        (ShadowDialog.getLatestDialog() as PurchaseDialog).binding!!.goPurchase.performClick()
        assertEquals(PaymentActivityV2::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)

        val host = Robolectric.setupActivity(Activity::class.java)
        // A topic chat's opening question is held back by the same quota.
        OpenTopicChatAction(host, Topic(0, "Chef", "", "What can I cook?", arrayListOf())).invoke()
        val topicChat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(topicChat.chatAdapter.messages.isEmpty())
        assertTrue(ShadowDialog.getLatestDialog() is PurchaseDialog)

        BillingManager.instance!!.buyInappEnabled = true
        chat.send("Hi")
        // A paying user's question is shown at once, before any reply arrives.
        assertEquals(listOf("Hi"), chat.chatAdapter.messages.map { it.content })
    }

    @Test
    fun aFailedReplyMarksTheQuestionAndCostsNothing() {
        // Port 1 on the loopback address refuses the connection, so the request fails.
        System.setProperty("openal.server", "http://127.0.0.1:1/")
        val chat = newChat()
        chat.send("Hi")
        idleUntil { chat.chatAdapter.messages[0].isError }

        assertEquals(View.VISIBLE, chat.row(0).findViewById<View>(R.id.imageViewError).visibility)
        assertFalse(chat.chatAdapter.showTyping)
        assertEquals(chat.getString(R.string.chat_error), ShadowToast.getTextOfLatestToast())
        // Still 3: a failed reply spends nothing.
        assertEquals(3, AppPreferences.getInstance().getRemainingCount())
    }

    @Test
    fun aReplyIsCopiedSharedReadRetriedAndDeleted() {
        val chat = newChat()
        chat.send("Hi")
        idleUntil { chat.replied(1) }
        chat.send("And you?")
        idleUntil { chat.replied(2) }
        val second = chat.chatAdapter.messages[3].content
        val reply = chat.chatAdapter.messages[1].content

        chat.row(1).findViewById<View>(R.id.btn_receive_copy).performClick()
        val clipboard = chat.getSystemService(ClipboardManager::class.java)
        assertEquals(reply, clipboard.primaryClip!!.getItemAt(0).text.toString())

        chat.row(1).findViewById<View>(R.id.btn_receive_share).performClick()
        val share = shadowOf(chat).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(reply, share.getStringExtra(Intent.EXTRA_TEXT))

        chat.row(1).findViewById<View>(R.id.btn_receive_read).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.supportFragmentManager.findFragmentByTag("reveal")!!.isVisible)

        // Changed so that the retried reply can be told apart from the old one.
        chat.chatAdapter.messages[1].content = "an old reply"
        chat.row(1).findViewById<View>(R.id.retryButton).performClick()
        idleUntil { chat.replied(2) }
        // Retry drops the old answer and appends a new one; the server answers the same question
        // with the same text.
        assertEquals(listOf("Hi", "And you?", second, reply), chat.chatAdapter.messages.map { it.content })

        // Delete on the last row removes just that reply.
        chat.row(3).findViewById<View>(R.id.deleteButton).performClick()
        assertEquals(listOf("Hi", "And you?", second), chat.chatAdapter.messages.map { it.content })
    }

    @Test
    fun theSecondReplyAsksForARating() {
        val chat = newChat()
        chat.send("One")
        idleUntil { chat.replied(1) }
        // No rating prompt after the first reply.
        assertNull(shadowOf(chat).nextStartedActivity)
        chat.send("Two")
        idleUntil { shadowOf(chat).peekNextStartedActivity() != null }

        assertEquals("https://play.google.com/store/apps/details?id=com.ixvera.bah.openal",
            shadowOf(chat).nextStartedActivity.dataString)
        // The time of the prompt is saved under key_rate_time.
        assertTrue(AppPreferences.getInstance().getLong(0L, "key_rate_time") > 0)
    }
}
