/*
 * Gives ListAdapter a diff callback, so a submitted list updates only the rows that changed. Each
 * row shows the title and the description of the feature at its position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.databinding.ItemIabFeatureBinding
import com.ixvera.openal.domain.layer.IABFeature

/** The first paywall's list of what the subscription gives. */
class FeatureAdapter : ListAdapter<IABFeature, FeatureAdapter.FeatureViewHolder>(DIFF) {

    class FeatureViewHolder(val binding: ItemIabFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureViewHolder(ItemIabFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        /**
         * getItem reads the list last applied after diffing, which may not yet be the one just
         * submitted.
         */
        val feature = getItem(position)
        holder.binding.tvTitle.text = feature.title
        holder.binding.tvDescription.text = feature.description
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<IABFeature>() {
            // Features are matched by title alone, so a changed title counts as one row removed
            // and another inserted.
            override fun areItemsTheSame(oldItem: IABFeature, newItem: IABFeature) = oldItem.title == newItem.title
            // A matched row is rebound only when equals reports that the feature changed.
            override fun areContentsTheSame(oldItem: IABFeature, newItem: IABFeature) = oldItem == newItem
        }
    }
}
