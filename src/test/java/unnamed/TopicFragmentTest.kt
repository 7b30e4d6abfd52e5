/*
 * Taps a topic in Home's topic list and checks that the chat opens with the topic's example
 * question asked, answered and saved to history. The app is pointed at the ApiServer address and
 * gets a fresh BillingManager first.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.chat.idleUntil
import com.ixvera.openal.component.chat.savedChats
import com.ixvera.openal.component.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicFragmentTest {

    @Before
    fun setUp() {
        System.setProperty("openal.server", standin.ApiServer.start())
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aTappedTopicOpensItsChatWithTheExampleAnswered() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The topic fragment must be resumed before its list can be read.
        idleUntil { home.supportFragmentManager.fragments.any { it is TopicFragment && it.isResumed } }
        val list = home.supportFragmentManager.fragments.filterIsInstance<TopicFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rclTopic)
        // The list is measured and laid out at 1080×1920 by hand so its children get attached; the
        // check then expects every topic_name entry as a row, in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(home.resources.getStringArray(R.array.topic_name).toList(),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })

        // The second row; the intent it starts carries key_from_character true.
        list.getChildAt(1).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertTrue(opened.getBooleanExtra("key_from_character", false))
        val chat = Robolectric.buildActivity(ChatActivity::class.java, opened).setup().get()
        // The wait ends when there are two messages and the last one is done: the example question
        // and the server's answer.
        idleUntil { chat.chatAdapter.messages.lastOrNull()?.done == true && chat.chatAdapter.messages.size == 2 }

        val example = "What can I cook with eggs, rice and spinach?"
        // The answer names the model and counts the example's words, 9 here.
        assertEquals(listOf(example, "You asked (gpt-3.5-turbo): \"$example\". That is 9 words."),
            chat.chatAdapter.messages.map { it.content })
        // The chat is saved under the example question as its history name.
        assertEquals(listOf(example), savedChats().map { it.historyName })
    }
}
