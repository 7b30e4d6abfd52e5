/*
 * A list adapter for downloaded images. createViewHolder inflates item_gallery and builds its
 * binding by looking up both child views, and bind loads the item's path with Glide and wires the
 * row's clicks. Both the menu icon and the row tap report to the onMenuClick callback that the
 * owner sets.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemGalleryBinding
import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

class GalleryAdapter : BaseItemAdapter() {

    @JvmField
    var onMenuClick: ((DownloadItemDB, View) -> Unit)? = null

    override fun bind(binding: ViewBinding, item: Any) {
        val binding = binding as ItemGalleryBinding
        val item = item as DownloadItemDB

        // Each bind reloads the image from the item's stored path into ivGallery.
        Glide.with(binding.root.context).load(item.path).into(binding.ivGallery)

        // The menu icon passes itself as the anchor view.
        binding.ivMenu.setOnClickListener(MenuClickListener(this, item, binding))

        // A tap on the row also reaches onMenuClick, but with the row's root view instead of the
        // menu icon.
        binding.root.setOnClickListener { onMenuClick?.invoke(item, it) }
    }

    override fun createViewHolder(parent: ViewGroup): ViewBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        // id follows the lookup so the error names the view that was missing. If ivGallery is
        // found but ivMenu is not, the message names ivMenu.
        var id = R.id.ivGallery
        val ivGallery = ViewBindings.findChildViewById<View>(view, R.id.ivGallery) as ShapeableImageView?
        if (ivGallery != null) {
            id = R.id.ivMenu
            val ivMenu = ViewBindings.findChildViewById<View>(view, R.id.ivMenu) as AppCompatImageView?
            if (ivMenu != null) {
                // The root of item_gallery must be a RelativeLayout, or this cast fails.
                return ItemGalleryBinding(view as RelativeLayout, ivGallery, ivMenu)
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
