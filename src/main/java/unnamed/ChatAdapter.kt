package unnamed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemArtAssistantBinding
import com.ixvera.bah.openal.databinding.ItemTypingBinding
import com.ixvera.bah.openal.databinding.ItemUserBinding
import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole
import com.ixvera.openal.domain.layer.ErrorArt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listChatMessenger = arrayListOf<Any>() // Mảng chứa ChatMessenger và Art
    var onItemClick: ((ChatMessengerData) -> Unit)? = null

    /**
     * onCreateViewHolder treats any type it doesn't list, including TYPE_ASS, as the typing row.
     */
    private val TYPE_USER = 1
    private val TYPE_ASS = 2
    private val TYPE_ERROR = 4
    private val TYPE_ART = 3

    /**
     * When true, getItemCount adds one trailing row past the list, shown as the typing indicator.
     */
    var hasMore = false

    inner class UserViewHolder(val binding: ItemUserBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ArtViewHolder(val binding: ItemArtAssistantBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class TypingViewHolder(binding: ItemTypingBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The error row shows only message text, so the action area is hidden once per holder.
     */
    inner class ErrorViewHolder(val binding: ItemActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.actionLayout.isVisible = false
        }
    }


    /**
     * Positions past the end of the list exist only while hasMore is set. Messages from the user
     * get the user row, every other message gets the art row, and any item that isn't a message
     * gets the error row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < listChatMessenger.size -> {
                when (val item = listChatMessenger[position]) {
                    is ChatMessengerData -> {
                        if (item.role == ChatRole.USER) {
                            TYPE_USER
                        } else {
                            TYPE_ART
                        }
                    }

                    else -> {
                        TYPE_ERROR
                    }
                }
            }

            else -> {
                TYPE_ASS
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_USER -> {
            val binding = ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            UserViewHolder(binding)
        }

        TYPE_ART -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_art_assistant, parent, false)
            // Children are looked up one by one; the first missing one is reported
            val missing = { id: Int ->
                NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }
            val ivArt = ViewBindings.findChildViewById<View>(view, R.id.ivArt) as AppCompatImageView?
                ?: throw missing(R.id.ivArt)
            val ivMore = ViewBindings.findChildViewById<View>(view, R.id.ivMore) as AppCompatImageView?
                ?: throw missing(R.id.ivMore)
            val progressLoading = ViewBindings.findChildViewById<View>(view, R.id.progressLoading) as ProgressBar?
                ?: throw missing(R.id.progressLoading)
            // Throws ClassCastException unless the layout's root is a ConstraintLayout.
            val binding = ItemArtAssistantBinding(view as ConstraintLayout, ivArt, ivMore, progressLoading)
            ArtViewHolder(binding)
        }

        TYPE_ERROR -> {
            val binding = ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent)
            ErrorViewHolder(binding)
        }

        else -> {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_typing, parent, false)
            val binding = ItemTypingBinding.bind(view)
            TypingViewHolder(binding)
        }
    }

    /**
     * For example, 5 items with hasMore set give 6 rows, and the last one is the typing indicator.
     */
    override fun getItemCount(): Int {
        return if (hasMore) {
            listChatMessenger.size + 1
        } else {
            listChatMessenger.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // An item of the wrong type is skipped, so the holder keeps whatever content it
                // showed before.
                val data = listChatMessenger[position] as? ChatMessengerData
                data?.let {
                    holder.binding.messageText.text = it.content
                    holder.binding.imageViewError.isVisible = it.isError
                }
            }

            is ArtViewHolder -> {
                val data = listChatMessenger[position] as? ChatMessengerData
                data?.let {
                    // The spinner is shown before every load, and both callbacks below hide it
                    // whether the image arrives or fails.
                    holder.binding.progressLoading.isVisible = true
                    Glide
                        .with(holder.binding.root.context)
                        .asBitmap()
                        .load(it.content)
                        .thumbnail()
                        .addListener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.binding.progressLoading.isVisible = false
                                // Returning false lets Glide go on to handle the failure on the
                                // target as usual.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.binding.progressLoading.isVisible = false
                                // Returning false lets Glide still set the bitmap into ivArt.
                                return false
                            }
                        })
                        .into(holder.binding.ivArt)
                    // The listener is reassigned on every bind so a recycled holder reports its
                    // current message. onItemClick is read at click time, not at bind time.
                    holder.binding.ivMore.setOnClickListener { _ -> onItemClick?.invoke(it) }
                }
            }

            is ErrorViewHolder -> {
                // Error rows hold ErrorArt rather than ChatMessengerData.
                val art = listChatMessenger[position] as? ErrorArt
                art?.let {
                    holder.binding.messageView.text = it.mes
                }
            }
        }
    }
}
