package unnamed

import android.content.DialogInterface

import com.canhub.cropper.CropImageActivity

/**
 * Called when the user selects the source of the image (camera or gallery).
 */
class SourceClickListener(private val openSource: (CropImageActivity.Source) -> Unit) : DialogInterface.OnClickListener {
    /**
     * Only index 0 means camera; every other index, including out-of-range ones, opens the
     * gallery.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = openSource(if (which == 0) CropImageActivity.Source.CAMERA else CropImageActivity.Source.GALLERY)
}
