/*
 * Binds explore entries into cards inflated from item_explore; the icon, card color, title and
 * description are all resource ids read from the model, and tapping a card hands the model to
 * onItemClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemExploreBinding
import com.ixvera.openal.domain.layer.ExploreModel

class ExploreAdapter : BaseItemAdapter() {
    var onItemClick: ((ExploreModel) -> Unit)? = null

    override fun bindViewHolder(viewBinding: ViewBinding, item: Any?) {
        // The casts assume the base adapter passes an ItemExploreBinding and an ExploreModel;
        // anything else throws ClassCastException.
        viewBinding as ItemExploreBinding
        val itemModel = item as ExploreModel
        viewBinding.imgIcon.setImageResource(itemModel.icon)
        viewBinding.viewIcon.setCardBackgroundColor(
            ContextCompat.getColor(viewBinding.root.context, itemModel.color)
        )

        viewBinding.lblTitle.text = viewBinding.root.context.getString(itemModel.title)
        viewBinding.lblDescription.text = viewBinding.root.context.getString(itemModel.description)
        // onItemClick is read when the tap happens, so assigning it after binding still works;
        // while it is null, taps do nothing.
        viewBinding.root.setOnClickListener {
            onItemClick?.invoke(itemModel)
        }
    }

    override fun createViewHolder(parent: ViewGroup): ViewBinding =
        ItemExploreBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_explore, parent, false)
        )
}
