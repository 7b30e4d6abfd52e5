/*
 * Shows chat history in a RecyclerView. Each row binds one History entry's time, user message and
 * bot message, and a click goes to a HistoryClickListener built with this adapter and that item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvera.bah.openal.databinding.ChatItemBinding
import com.ixvera.openal.domain.layer.History

class HistoryAdapter(
) : RecyclerView.Adapter<HistoryAdapter.ChatViewHolder>() {

    /**
     * Rows read this list directly by position, so after changing it the adapter must be notified
     * before the rows redraw.
     */
    val historyList = ArrayList<History>()
    var onItemClick: ((History) -> Unit)? = null
    inner class ChatViewHolder(val binding: ChatItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val history = historyList[position]
        holder.binding.apply {
            tvTime.text = history.dateTime
            tvMyMsg.text = history.userMessenger
            tvAiMsg.text = history.botMessenger
            root.setOnClickListener(HistoryClickListener(this@HistoryAdapter, history, 0))
        }
    }

    override fun getItemCount(): Int = historyList.size
}
