/*
 * Shows chat history rows in a RecyclerView and inserts one native ad slot at adapter position 1.
 * Positions are mapped back to historyList indexes by skipping that slot. Click and delete actions
 * reach the caller through the callbacks below.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.databinding.ItemChatHistory2Binding
import com.ixvera.bah.openal.databinding.ItemNativeAdBinding
import com.ixvera.openal.domain.layer.History

class HistoryScreenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((History) -> Unit)? = null
    /**
     * Read when the click happens, so setting it after rows are bound still takes effect.
     */
    var onDeleteClick: ((History) -> Unit)? = null

    val historyList = ArrayList<History>()

    companion object {
        private const val TYPE_HISTORY = 0
        private const val TYPE_NATIVE_AD = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Position 1 is the ad even when historyList holds one item; the count is then 2, so the
        // ad follows the only row.
        return if (position == 1) TYPE_NATIVE_AD else TYPE_HISTORY
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HISTORY) {
            val binding = ItemChatHistory2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ChatViewHolder(binding)
        } else {
            val binding = ItemNativeAdBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            NativeAdViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 1) return

        // Maps around the ad slot: position 0 goes to index 0, 2 to index 1 and 5 to index 4.
        val historyPosition = if (position > 1) position - 1 else position
        val item = historyList[historyPosition]

        // Position 1 returned above, so only history holders reach this cast.
        val vh = holder as ChatViewHolder

        vh.binding.apply {
            tvTime.text = item.dateTime
            tvMyMsg.text = item.userMessenger
            tvAiMsg.text = item.botMessenger

            root.setOnClickListener(ClickDispatcher4(0, this@HistoryScreenAdapter, item))

            ivDelete.setOnClickListener {
                onDeleteClick?.invoke(item)
            }
        }
    }

    /**
     * An empty list shows no rows, not even the ad; otherwise one extra row holds the ad.
     */
    override fun getItemCount() = if (historyList.isNotEmpty()) {
        historyList.size + 1 // thêm 1 slot quảng cáo
    } else {
        historyList.size
    }

    inner class ChatViewHolder(val binding: ItemChatHistory2Binding)
        : RecyclerView.ViewHolder(binding.root)

    inner class NativeAdViewHolder(val binding: ItemNativeAdBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each ad holder loads its ad once, when it is created, and both callbacks receive the
         * original layout params and this holder.
         */
        init {
            // lưu params & load ad
            val originalParams = binding.root.layoutParams
            val context = binding.root.context

            NativeAdLoader.loadNativeAd(
                context = context,
                showAd = RemoteConfigManager.instance.adConfig.enableNativeHistory,
                nativeId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                onNativeAd = NativeAdSuccessCallback(
                    originalParams,
                    this
                ),
                onLoadFail = CollapseLayoutAction(
                    originalParams,
                    this
                )
            )
        }
    }
}
