package unnamed

import android.view.View
import kotlin.jvm.internal.Lambda

class HideFrameAdLambda(private val binding: AdBinding) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        // GONE rather than INVISIBLE, so the ad frame stops taking layout space.
        binding.frameAd.visibility = View.GONE
    }
}
