/*
 * Repeats a list of feature strings endlessly by reporting Int.MAX_VALUE items and wrapping each
 * position back onto the stored strings. New strings are appended through addItems, which
 * refreshes the whole list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemSubscriptionBinding

class FeatureListAdapter  :
    RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {
    val listFeature = ArrayList<String>()

    fun addItems(items: List<String>) {
        listFeature.addAll(items)
        notifyDataSetChanged()
    }

    inner class FeatureViewHolder(val viewBinding: ItemSubscriptionBinding) :
        RecyclerView.ViewHolder(viewBinding.root)


    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // Example: with 3 features, position 7 shows index 7 % 3 = 1. Needs at least one item,
        // since the modulo divides by the list size.
        val item = listFeature[position % listFeature.size]
        holder.viewBinding.tvRemoveadSubStyle.text = item

    }


    /**
     * Inflates without attaching to the parent; the RecyclerView attaches the row when it is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FeatureViewHolder {
        return FeatureViewHolder(
            ItemSubscriptionBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_subscription, parent, false
                )
            )
        )
    }

}
