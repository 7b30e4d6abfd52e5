/*
 * On run, builds an ImageResponse from the captured request, error, cache flag and bitmap, then
 * passes it to ProfilePictureView.a together with the view held by the callback's owner.
 */
package unnamed

import android.graphics.Bitmap
import com.facebook.login.widget.ProfilePictureView

class ProfilePictureRunnable(@JvmField val request: ImageRequest, @JvmField val error: Exception?, @JvmField val fromCache: Boolean, @JvmField val bitmap: Bitmap?, @JvmField val callback: ImageRequest.Callback) : Runnable {
    override fun run() {
        val response = ImageResponse(request, error, fromCache, bitmap)
        ProfilePictureView.a((this.callback as CallbackAdapter2).owner as ProfilePictureView, response)
    }
}
