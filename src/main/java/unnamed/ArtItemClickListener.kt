package unnamed

import android.view.View
import com.ixvera.openal.domain.layer.MoreResult

/** A tap on a generated picture: it becomes the only selected one. */
class ArtItemClickListener(private val data: MoreResult, private val adapter: ArtImageAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Marks by identity, so only this exact object ends selected even if another item is
        // equal. Every adapter item must be a MoreResult, or the cast throws.
        adapter.items().forEach { (it as MoreResult).isSelected = it === data }
        adapter.notifyDataSetChanged()
    }
}
