/*
 * Shows a loaded native ad on the share-art screen; a null ad returns early and leaves the view's
 * visibility unchanged.
 */
package unnamed

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.ixvera.bah.openal.databinding.ActivityShareArtBinding

class ShareArtNativeAdBinder(@JvmField val binding: ActivityShareArtBinding) : (NativeAd?) -> Unit {
    override fun invoke(nativeAd: NativeAd?) {
        binding.nativeAd.setNativeAd(nativeAd ?: return)
        binding.nativeAd.visibility = View.VISIBLE
    }
}
