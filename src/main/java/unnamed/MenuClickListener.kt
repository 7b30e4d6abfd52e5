/*
 * Forwards a gallery row's menu click, with its item and the binding's ivMenu view, to the
 * adapter's onMenuClick, and does nothing when that is unset.
 */
package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.ItemGalleryBinding
import com.ixvera.openal.data.db.entities.DownloadItemDB

class MenuClickListener(
    private val adapter: GalleryAdapter,
    private val item: DownloadItemDB,
    private val viewBinding: ItemGalleryBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onMenuClick?.invoke(item, viewBinding.ivMenu)
    }
}
