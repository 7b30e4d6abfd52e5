package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.StyleArtItemBinding
import com.ixvera.openal.domain.layer.StyleArtModel

/** A tap on a style: it becomes the only selected one. */
class StyleArtClickListener(
    private val item: StyleArtModel,
    private val adapter: StyleArtAdapter,
    private val viewBinding: StyleArtItemBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Comparing by identity clears every other item's flag, so at most one style stays
        // selected even when two models are equal.
        adapter.items().forEach { (it as StyleArtModel).isSelected = it === item }
        adapter.notifyDataSetChanged()
    }
}
