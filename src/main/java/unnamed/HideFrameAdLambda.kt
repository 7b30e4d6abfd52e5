/*
 * A no-argument callback that hides the share-art screen's ad frame and removes it from layout.
 */
package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.ActivityShareArtBinding

class HideFrameAdLambda(private val binding: ActivityShareArtBinding) : () -> Unit {
    override operator fun invoke() {
        binding.frameAd.visibility = View.GONE
    }
}
