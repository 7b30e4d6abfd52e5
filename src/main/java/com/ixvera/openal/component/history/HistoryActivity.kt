/*
 * Lists the saved chats. setupViews wires the back button and the adapter's tap and delete
 * callbacks, then chains two observers. Each allHistory change launches loadHistory(it, viewModel)
 * in lifecycleScope. The list that comes back through historyList replaces the adapter's whole
 * contents. Deletion only happens through the dialog's positive button.
 */
package com.ixvera.openal.component.history

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ActivityHistoryBinding
import kotlinx.coroutines.launch
import unnamed.ClickDispatcher5
import unnamed.HistoryScreenAdapter
import unnamed.HistoryDeleteClickListener
import unnamed.loadHistory

/**
 * Every saved chat, newest first: a tap opens it in the chat screen, the delete button removes it after asking.
 */
class HistoryActivity : Hilt_HistoryActivity<ActivityHistoryBinding>() {

    val viewModel by viewModels<HistoryViewModel>()

    private val historyAdapter = HistoryScreenAdapter()

    override fun inflateBinding(): ActivityHistoryBinding = ActivityHistoryBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.ivBack.setOnClickListener(ClickDispatcher5(this, 0))
        binding.rvHistory.adapter = historyAdapter
        // The tapped history goes to OpenChatAction.
        historyAdapter.onItemClick = { OpenChatAction(this, it).invoke() }
        // Nothing is removed until the user confirms; the null cancel listener only closes the
        // dialog.
        historyAdapter.onDeleteClick = { history ->
            AlertDialog.Builder(this)
                .setMessage(R.string.delete_history)
                .setPositiveButton(R.string.delete, HistoryDeleteClickListener(this, history))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Each emission launches its own coroutine, which is cancelled when the screen is
        // destroyed.
        viewModel.allHistory.observe(this) { lifecycleScope.launch { loadHistory(it, viewModel) } }
        viewModel.historyList.observe(this) {
            // Clearing before addAll replaces the list, so repeated emissions do not pile up.
            historyAdapter.historyList.clear()
            historyAdapter.historyList.addAll(it)
            historyAdapter.notifyDataSetChanged()
        }
    }
}
