/*
 * Shows a list of Suggestion items as text chips. submitList replaces the whole backing list and
 * redraws every row. Each bind paints the chip's background from the item's isSelected flag and
 * attaches a click listener built for that item.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemSuggestionBinding
import com.ixvera.openal.domain.layer.Suggestion

/** The art tab's suggested prompts; the selected one is highlighted and a tap hands it to [onItemClick]. */
class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.Holder>() {
    class Holder(val binding: ItemSuggestionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This list is public and mutable. A direct change shows nothing until the adapter is
     * notified, while submitList both changes it and notifies.
     */
    val items = ArrayList<Suggestion>()
    var onItemClick: ((Suggestion) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Suggestion>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvSuggestion.text = item.idea
        holder.binding.tvSuggestion.setBackgroundResource(
            if (item.isSelected) R.drawable.shape_bg_suggestion_selected else R.drawable.shape_color_green_app_30
        )
        // A new listener is made on every bind, so a recycled row always carries the suggestion
        // now at its position.
        holder.binding.root.setOnClickListener(HistoryClickListener(this, item, 1))
    }
}
