/*
 * Binds MoreResult items to image cells. Each cell loads its picture with Glide from the
 * configured host URL plus the item's path, shows a border only when the item is selected, and
 * gets a click listener holding the item and this adapter. getSelectedPath tells callers which
 * image path is currently chosen.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemArtGerenatorBinding
import com.ixvera.openal.domain.layer.MoreResult
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

class ArtImageAdapter : BaseItemAdapter() {
    override fun bindViewHolder(viewBinding: ViewBinding, t: Any?) {
        viewBinding as ItemArtGerenatorBinding
        val data = t as MoreResult
        Glide.with(viewBinding.image.context)
            .load(AppConfigHolder.artConfig.umagicHostImage + data.path)
            .into(viewBinding.image)
        if (data.isSelected)
            // Selected items get a stroke of the size2 dimension; unselected ones are set
            // explicitly to zero width.
            viewBinding.image.strokeWidth = viewBinding.root.context.resources.getDimension(R.dimen.size2)
        else
            viewBinding.image.strokeWidth = 0f
        viewBinding.root.setOnClickListener(ArtItemClickListener(data, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_art_gerenator, parent, false)
            ?: throw NullPointerException("rootView")
        val imageView = view as ShapeableImageView
        // The inflated root is itself the ShapeableImageView, so it serves as both the binding's
        // root and its image view.
        return ItemArtGerenatorBinding(imageView, imageView)
    }

    fun getSelectedPath(): String {
        // Selected item's path, otherwise the last item's path
        val path: String? = (items() as List<MoreResult>).find { it.isSelected }?.path ?: (items().lastOrNull() as MoreResult?)?.path
        return path ?: ""
    }

}
