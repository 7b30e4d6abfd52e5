/*
 * Binds Ratio items into chips whose background shows selection. A tap selects only the tapped
 * item and redraws the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemRatioBinding
import com.ixvera.openal.domain.layer.Ratio

/** The picture ratios of art v2; one is selected at a time. */
class RatioAdapter : BaseItemAdapter() {
    override fun bindItem(viewBinding: ViewBinding, item: Any) {
        viewBinding as ItemRatioBinding
        item as Ratio
        viewBinding.tvRatio.text = item.name
        viewBinding.tvRatio.setBackgroundResource(
            if (item.isSelected) R.drawable.shape_bg_suggestion_selected else R.drawable.shape_color_green_app_30
        )
        viewBinding.root.setOnClickListener {
            // This is an identity comparison, so only the tapped instance is selected, even if
            // another ratio equals it. Every other item is cleared.
            items().forEach { (it as Ratio).isSelected = it === item }
            notifyDataSetChanged()
        }
    }

    override fun createViewHolder(parent: ViewGroup): ViewBinding =
        ItemRatioBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * Throws NoSuchElementException when no ratio is selected, so one must be selected before this
     * is called.
     */
    fun getSelectedRatio() = items().first { (it as Ratio).isSelected } as Ratio
}
