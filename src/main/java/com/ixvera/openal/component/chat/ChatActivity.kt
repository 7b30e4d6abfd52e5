/*
 * Runs the chat screen on BaseAppActivity, so ChatViewModel comes from Hilt's factory. setupViews
 * wires the adapter and the buttons, then initialize() calls observeViewModel, which ties the view
 * model's live data to the adapter: messageEvent adds the user's message and the typing row,
 * streamStarted swaps that row for the reply, streamData rewrites the reply as it grows,
 * completedMessenger marks it done and errorEvent flags the question. sendMessage and retry pass
 * canReply before requestReply launches sendMessenger; a topic's start also checks canReply before
 * sendExample. The typing row is one extra adapter item after the messages, tracked by showTyping.
 */
package com.ixvera.openal.component.chat

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ActivityChatBinding
import com.ixvera.openal.component.iab.BaseAppActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.domain.layer.ChatGPTModel
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import kotlinx.coroutines.launch
import unnamed.CameraOptionsDialog
import unnamed.CancelClickListener
import unnamed.ChatSendClickListener
import unnamed.PurchaseDialog
import unnamed.RestoreClickListener
import unnamed.RevealFragment
import unnamed.ReviewCompletionListener
import unnamed.getRemainingCount
import unnamed.sendMessenger

/**
 * The chat screen: a new chat, a saved one ([start]) or a topic's chat (key_from_character). The reply streams into
 * the list and is saved with the question; users without a purchase have a number of free replies.
 */
class ChatActivity : BaseAppActivity<ActivityChatBinding>() {

    companion object {
        /** Opens the saved chat [historyId]. */
        fun start(context: Context, historyId: String) {
            // setupViews reads this id back only when key_from_character is false.
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra("key_history_id", historyId))
        }
    }

    /**
     * The observers below change its messages list in place, and each change is followed by the
     * matching notify call.
     */
    val chatAdapter = ChatAdapter()

    /**
     * viewModels() uses defaultViewModelProviderFactory, which BaseAppActivity replaces with
     * Hilt's factory.
     */
    private val viewModel by viewModels<ChatViewModel>()

    override fun inflateBinding(): ActivityChatBinding = ActivityChatBinding.inflate(layoutInflater)

    /**
     * BaseActivity.onCreate calls this after setContentView, so the binding's views are already
     * shown.
     */
    override fun setupViews() {
        binding.rvChat.adapter = chatAdapter
        // Each action object is built per click with the message that was clicked.
        chatAdapter.setCopyListener { CopyMessageAction(this, it).invoke() }
        chatAdapter.setShareListener { ShareMessageAction(this, it).invoke() }
        chatAdapter.setDeleteListener { RemoveMessageAction(this, it).invoke() }
        chatAdapter.retryListener = { retry(it) }
        chatAdapter.setTextBindListener { message, textView ->
            RevealFragment(textView, message).show(supportFragmentManager, "reveal")
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvGpt35.setOnClickListener(RestoreClickListener(this, 0))
        binding.tvGpt4.setOnClickListener(CancelClickListener(this, 0))
        binding.ivSend.setOnClickListener(ChatSendClickListener(this, binding.layoutInput))
        binding.ivCamera.setOnClickListener { openCamera() }
        // Applies the repository's current model so the two labels' alpha matches it when the
        // screen opens.
        switchModel(viewModel.repository.model)
        // An empty or missing name keeps the layout's own title.
        intent.getStringExtra("key_name")?.takeIf { it.isNotEmpty() }?.let { binding.tvTitle.text = it }
        // Runs observeViewModel, so the observers exist before loadHistory or sendExample below
        // posts any value.
        initialize()

        if (intent.getBooleanExtra("key_from_character", false)) {
            // A missing extra gives an empty history.
            val history = intent.getParcelableArrayListExtra<History>("key_history") ?: arrayListOf()
            val messages = history.mapTo(ArrayList()) {
                // Any role string other than ChatRole.USER.role is shown as an assistant message.
                val role = if (it.role == ChatRole.USER.role) ChatRole.USER else ChatRole.ASSISTANT
                ChatMessengerData(role, it.content).also { message -> message.done = true }
            }
            // If canReply is false, the quota dialog shows and neither the built history nor the
            // example reaches the view model; a missing example becomes "".
            if (canReply()) viewModel.sendExample(intent.getStringExtra("key_example").orEmpty(), messages)
        } else {
            // Without a history id the screen starts empty.
            intent.getStringExtra("key_history_id")?.let { viewModel.loadHistory(it) }
        }
    }

    override fun observeViewModel() {
        viewModel.messageHistory.observe(this) {
            // Each emission is appended to what the adapter already holds; nothing is cleared
            // first.
            chatAdapter.messages.addAll(it)
            chatAdapter.notifyDataSetChanged()
            scrollToEnd()
        }
        viewModel.messageEvent.observe(this) {
            chatAdapter.addMessage(it)
            setTyping(true)
        }
        // A null value only removes the typing row.
        viewModel.streamStarted.observe(this) {
            setTyping(false)
            it?.let { message -> chatAdapter.addMessage(message) }
            scrollToEnd()
        }
        viewModel.streamData.observe(this) { (content, _) ->
            chatAdapter.messages.lastOrNull()?.content = content
            chatAdapter.notifyItemChanged(chatAdapter.messages.size - 1)
            scrollToEnd()
        }
        viewModel.completedMessenger.observe(this) {
            chatAdapter.messages.lastOrNull()?.let { message ->
                message.content = it
                message.done = true
            }
            chatAdapter.notifyItemChanged(chatAdapter.messages.size - 1)
        }
        viewModel.errorEvent.observe(this) {
            setTyping(false)
            // Flags the newest user message, even when later assistant messages follow it.
            chatAdapter.messages.lastOrNull { it.role == ChatRole.USER }?.let { message ->
                message.isError = true
                chatAdapter.notifyItemChanged(chatAdapter.messages.indexOf(message))
            }
            showMessage(getString(R.string.chat_error))
        }
        viewModel.rateEvent.observe(this) {
            val manager = ReviewManagerFactory.create(this)
            manager.requestReviewFlow().addOnCompleteListener(ReviewCompletionListener(manager, this))
        }
    }

    /** The text read from a scanned picture goes into the input box. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The scanned text replaces whatever the input box held.
        intent.getStringExtra("key_scan_text")?.let { binding.layoutInput.inputBar.editText?.setText(it) }
    }

    /** Sends [text] as the user's message, when the user may get a reply. */
    fun sendMessage(text: String) {
        // Blank text returns before canReply, so it never opens the quota dialog.
        if (text.isBlank() || !canReply()) return
        binding.layoutInput.inputBar.editText?.setText("")
        // The question is shown at once, marked done, before any reply is asked for.
        chatAdapter.addMessage(ChatMessengerData(ChatRole.USER, text).also { it.done = true })
        requestReply(text)
    }

    /** The model that answers the next messages. */
    fun switchModel(model: ChatGPTModel) {
        viewModel.repository.model = model
        // The chosen model's label gets alpha 1 and the other 0.4; for GPT_4, tvGpt35 is 0.4 and
        // tvGpt4 is 1.
        binding.tvGpt35.alpha = if (model == ChatGPTModel.GPT_3_5) 1f else 0.4f
        binding.tvGpt4.alpha = if (model == ChatGPTModel.GPT_4) 1f else 0.4f
    }

    /** Replaces [message] by a new reply to the question it answered. */
    private fun retry(message: ChatMessengerData) {
        val messages = chatAdapter.messages
        // The nearest user message before the reply: for [U1, A1, U2, A2], retrying A2 at index 3
        // takes [U1, A1, U2] and finds U2; with none, nothing happens.
        val question = messages.take(messages.indexOf(message)).lastOrNull { it.role == ChatRole.USER } ?: return
        // Checked before anything is removed, so a blocked retry leaves the list as it was.
        if (!canReply()) return
        RemoveMessageAction(this, message).invoke()
        // Clears the question's error flag and redraws it, because the reply is asked for again.
        question.isError = false
        chatAdapter.notifyItemChanged(chatAdapter.messages.indexOf(question))
        requestReply(question.content)
    }

    private fun requestReply(text: String) {
        // The typing row shows before the request starts.
        setTyping(true)
        // sendMessenger runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { sendMessenger(viewModel, text) }
    }

    /** Users without a purchase need a free reply left; else the quota dialog offers an ad or the paywall. */
    private fun canReply(): Boolean {
        // Premium users always pass; others pass while getRemainingCount is above 0, so at 0 the
        // dialog opens.
        if (sessionState.isPremium || prefs.getRemainingCount() > 0) return true
        val dialog = PurchaseDialog(this)
        dialog.onPurchaseCallback = {
            dialog.dismiss()
            PaymentActivity.start(this, false)
        }
        dialog.onDismissCallback = { dialog.dismiss() }
        dialog.show()
        // False makes every caller stop before sending.
        return false
    }

    /** The first time, a dialog introduces the scanner before the camera opens. */
    private fun openCamera() {
        // The flag defaults to true when it was never stored; this method does not change it.
        if (prefs.getBoolean("key_first_open_camera", true)) {
            CameraOptionsDialog(OpenCameraAction(this)).show(supportFragmentManager, "camera")
        } else {
            OpenCameraAction(this).invoke()
        }
    }

    private fun setTyping(typing: Boolean) {
        // Leaving when the state is unchanged avoids a second insert or remove notice for the same
        // row.
        if (chatAdapter.showTyping == typing) return
        chatAdapter.showTyping = typing
        // The typing row sits at position messages.size; with 4 messages it is inserted or removed
        // at 4.
        if (typing) chatAdapter.notifyItemInserted(chatAdapter.messages.size) else chatAdapter.notifyItemRemoved(chatAdapter.messages.size)
        scrollToEnd()
    }

    private fun scrollToEnd() {
        // With no items, it does not scroll, because position itemCount - 1 would be -1.
        if (chatAdapter.itemCount > 0) binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }
}
