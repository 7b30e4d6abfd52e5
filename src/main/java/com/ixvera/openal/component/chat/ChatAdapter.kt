/*
 * Feeds a RecyclerView with chat messages as user rows, assistant rows with an action bar, and an
 * optional trailing typing row. The row type comes from the message role and position, and the
 * typing row takes the one extra position counted while showTyping is set. Callers change messages
 * through addMessage, or directly followed by their own notify call, and register per-action
 * callbacks through the setters or retryListener.
 */
package com.ixvera.openal.component.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import unnamed.ChatMessageClickListener
import unnamed.ItemActionBinding
import com.ixvera.bah.openal.databinding.ItemTypingBinding
import com.ixvera.bah.openal.databinding.ItemUserBinding

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type codes returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_TYPING = 2
        private const val TYPE_ACTION = 3
    }

    /**
     * Public and mutable, so outside code may edit it directly but must then send the matching
     * notify call, as addMessage does.
     */
    val messages = ArrayList<ChatMessengerData>()
    /**
     * When true, getItemCount adds one trailing typing row; setting it sends no notify call, so
     * the caller must notify the insert or removal.
     */
    var showTyping = false
    private var textBindListener: ((ChatMessengerData, AppCompatTextView) -> Unit)? = null
    private var copyListener: ((ChatMessengerData) -> Unit)? = null
    private var deleteListener: ((ChatMessengerData) -> Unit)? = null
    /**
     * Public with no setter, unlike the other listeners; it is not read in this adapter, because
     * retry clicks go through ChatMessageClickListener.
     */
    var retryListener: ((ChatMessengerData) -> Unit)? = null
    private var shareListener: ((ChatMessengerData) -> Unit)? = null

    fun addMessage(messengerData: ChatMessengerData) {
        messages.add(messengerData)
        // The new item takes the last message index; a typing row, if shown, sits after it and
        // only shifts down.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the extra row from getItemCount gets here: with 3 messages and showTyping set,
        // position 3 is the typing row.
        if (position >= messages.size) return TYPE_TYPING
        // Any role other than USER is shown as an assistant row with actions.
        return if (messages[position].role == ChatRole.USER) TYPE_USER else TYPE_ACTION
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_USER -> {
                val binding = ItemUserBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserMessageViewHolder(binding)
            }

            TYPE_ACTION -> {
                val binding = ItemActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                AssistantMessageViewHolder(binding)
            }

            else -> {
                val binding = ItemTypingBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_typing,parent,false))
                TypingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Safe casts skip binding when the holder type does not match, and typing rows match
            // no branch, so nothing is bound for them.
            TYPE_USER -> {
                (holder as? UserMessageViewHolder)?.let {
                    val message = messages[position]
                    it.viewBinding.messageText.text = message.content
                    it.viewBinding.imageViewError.isVisible = message.isError
                }
            }

            TYPE_ACTION -> {
                (holder as? AssistantMessageViewHolder)?.let {
                    val message = messages[position]
                    it.viewBinding.messageView.text = message.content
                    // The action row is visible only once the message is done, so its buttons
                    // stay hidden while it streams.
                    it.viewBinding.actionLayout.isVisible = message.done
                    // Retry hands this adapter and the message to ChatMessageClickListener instead
                    // of calling a listener field here.
                    it.viewBinding.retryButton.setOnClickListener(ChatMessageClickListener(this, message))
                    // These lambdas read the listener fields at click time, so listeners set after
                    // binding still apply, and a null listener makes the click do nothing.
                    it.viewBinding.copyButton.setOnClickListener { copyListener?.invoke(message) }
                    it.viewBinding.deleteButton.setOnClickListener { deleteListener?.invoke(message) }
                    it.viewBinding.shareButton.setOnClickListener { shareListener?.invoke(message) }
                    val messageView = it.viewBinding.messageView
                    it.viewBinding.readButton.setOnClickListener { textBindListener?.invoke(message, messageView) }
                }
            }
        }
    }

    inner class UserMessageViewHolder(val viewBinding: ItemUserBinding) : RecyclerView.ViewHolder(viewBinding.root)
    inner class TypingViewHolder(viewBinding: ItemTypingBinding) : RecyclerView.ViewHolder(viewBinding.root)
    inner class AssistantMessageViewHolder(val viewBinding: ItemActionBinding) : RecyclerView.ViewHolder(viewBinding.root)

    fun setCopyListener(listener: (ChatMessengerData) -> Unit) {
        copyListener = listener
    }

    fun setDeleteListener(listener: (ChatMessengerData) -> Unit) {
        deleteListener = listener
    }

    fun setShareListener(listener: (ChatMessengerData) -> Unit) {
        shareListener = listener
    }

    fun setTextBindListener(listener: (ChatMessengerData,AppCompatTextView) -> Unit) {
        textBindListener = listener
    }

    override fun getItemCount(): Int {
        // Adds one slot for the typing row while showTyping is set.
        return if (showTyping) messages.size + 1 else messages.size
    }
}
