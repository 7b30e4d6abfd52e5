package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtImageTarget(val activity: ArtGeneratorActivity) : CustomTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val bitmap = resource as Bitmap
        (activity.getBinding() as ArtGeneratorBinding).imgArt.setImageBitmap(bitmap)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
