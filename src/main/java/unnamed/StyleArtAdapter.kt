package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.StyleArtItemBinding
import com.ixvera.openal.domain.layer.StyleArtModel
import com.bumptech.glide.Glide

/**
 * Binds StyleArtModel items into StyleArtItemBinding rows. Each image loads from the
 * remote-configured style host plus the item url, and the selected item gets a stroke. Each row's
 * click goes to StyleArtClickListener along with this adapter and the binding.
 */
class StyleArtAdapter : BaseItemAdapter() {
    override fun bindItem(viewBinding: ViewBinding, item: Any) {
        // These casts throw ClassCastException if the adapter holds any other binding or item
        // type.
        viewBinding as StyleArtItemBinding
        item as StyleArtModel
        Glide.with(viewBinding.root.context)
            .load(RemoteConfigManager.instance.artConfig.umagicHostStyle + item.url)
            .into(viewBinding.ivStyle)
        viewBinding.tvStyleName.text = item.styleName

        // Unselected items are set back to a stroke of 0 because a recycled view may still carry
        // the stroke of an earlier selected item.
        if (item.isSelected) {
            viewBinding.ivStyle.strokeWidth = viewBinding.root.context.resources.getDimension(R.dimen.size2)
        } else {
            viewBinding.ivStyle.strokeWidth = 0f
        }
        viewBinding.root.setOnClickListener(StyleArtClickListener(item, this, viewBinding))
    }

    fun getSelectedStyleName(): String {
        // Returns the first selected item's name, or an empty string when nothing is selected.
        val item = items().firstOrNull { (it as StyleArtModel).isSelected } as StyleArtModel?
        return item?.styleName ?: ""
    }


    override fun createViewHolder(parent: ViewGroup): ViewBinding {
        return StyleArtItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
