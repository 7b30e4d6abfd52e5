/*
 * Sets the loading view's rotation to each animation frame's value. The animator must produce
 * Float values, or the cast throws.
 */
package unnamed

import android.animation.ValueAnimator
import com.ixvera.openal.component.widget.LoadingView

class LoadingRotationListener(val loadingView: LoadingView): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        loadingView.rotation = animation.animatedValue as Float
    }
}
