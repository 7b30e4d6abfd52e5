/*
 * Glide target that puts a loaded bitmap into the art generator screen's art image view.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtImageTarget(val activity: ArtGeneratorActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.binding.imgArt.setImageBitmap(resource)
    }

    /**
     * Nothing is reset here, so the image view keeps showing the last bitmap after the request is
     * cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
