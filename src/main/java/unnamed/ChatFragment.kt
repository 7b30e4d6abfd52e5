/*
 * Wires the tab in two phases. setupViews attaches the history adapter, the click handlers, the
 * search box and the native ad. setupListeners then watches the search text and the saved-history
 * flow. Both sources lead to showHistory, which filters the latest history against the current
 * search text, so a new search or a new history each redraw the list. The last emitted history is
 * kept in a field so that the search observer can filter it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixvera.bah.openal.databinding.FragmentChatBinding
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.home.chat.ChatViewModel
import com.ixvera.openal.domain.layer.History
import kotlinx.coroutines.launch

/**
 * The home screen's chat tab: a new chat, the latest saved chats (searchable by their text) and the way to all of
 * them, with a native ad.
 */
class ChatFragment : BaseFragment<FragmentChatBinding>() {

    /** Opens a new chat from [context]. */
    class ActivityAction(private val context: Context) : () -> Unit {
        /**
         * Starts ChatActivity with no extras, unlike a history row, which passes its chat id.
         */
        override fun invoke() = context.startActivity(Intent(context, ChatActivity::class.java))
    }

    private val viewModel by viewModels<ChatViewModel>()
    private val historyAdapter = HistoryAdapter()
    /**
     * The list the history flow last emitted. It is empty until the first emission, so until then
     * any search shows nothing.
     */
    private var history = emptyList<History>()

    override fun inflateBinding(parent: ViewGroup?): FragmentChatBinding =
        FragmentChatBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun setupViews() {
        viewBinding.rvHistory.adapter = historyAdapter
        // A row tap opens that saved chat by its id.
        historyAdapter.onItemClick = { ChatActivity.start(requireContext(), it.id) }
        viewBinding.tvNewChat.setOnClickListener(ClickDispatcher(this, 2))
        viewBinding.tvSeeAll.setOnClickListener(ActionClickListener2(this, 2))
        // Each edit stores the whole text, and the searchText observer then filters the list
        // again.
        viewBinding.edtSearch.doAfterTextChanged { viewModel.searchText.value = it.toString() }
        NativeAdLoader.loadNativeAd(
            requireContext(),
            RemoteConfigManager.instance.adConfig.enableNativeChat,
            "<ADMOB_NATIVE_CHAT_UNIT_ID>",
            ChatNativeAdBinder(this),
            { viewBinding.nativeAdView.isGone = true }
        )
    }

    override fun setupListeners() {
        viewModel.searchText.observe(viewLifecycleOwner) { showHistory() }
        // Runs in the view's lifecycle scope, so the collection is cancelled once the view's
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.history.collect {
                history = it
                showHistory()
            }
        }
    }

    override fun onAdClosed() {
        viewBinding.nativeAdView.isGone = true
    }

    /** The chats whose question or answer holds the search text. */
    private fun showHistory() {
        // A null search text counts as empty, and every string contains the empty string, so the
        // whole history shows.
        val text = viewModel.searchText.value.orEmpty()
        historyAdapter.historyList.clear()
        // Case is ignored: searching "hello" matches a message "Hello there".
        historyAdapter.historyList.addAll(history.filter {
            it.userMessenger.contains(text, true) || it.botMessenger.contains(text, true)
        })
        historyAdapter.notifyDataSetChanged()
    }
}
