package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvera.bah.openal.R
import com.ixvera.openal.domain.layer.ExploreModel

class ExploreAdapter : BaseItemAdapter() {

    override fun bindViewHolder(viewBinding: ViewBinding, item: Any?) {
        viewBinding as ExploreItemBinding
        val itemModel = item as ExploreModel
        viewBinding.imgIcon.setImageResource(itemModel.icon)
        viewBinding.viewIcon.setCardBackgroundColor(
            ContextCompatHelper.getColor(viewBinding.root.context, itemModel.color)
        )

        viewBinding.lblTitle.text = viewBinding.root.context.getString(itemModel.title)
        viewBinding.lblDescription.text = viewBinding.root.context.getString(itemModel.description)
        viewBinding.root.setOnClickListener {
            itemClickListener?.invoke(itemModel)
        }
    }

    override fun createViewHolder(parent: ViewGroup): ViewBinding =
        ExploreItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_explore, parent, false)
        )
}
