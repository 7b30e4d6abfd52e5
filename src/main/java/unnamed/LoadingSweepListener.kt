package unnamed

import android.animation.ValueAnimator
import com.ixvera.openal.component.widget.LoadingView

/** Applies each animated value to the sweep of all three arcs, in degrees, and redraws. */
class LoadingSweepListener(val loadingView: LoadingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float animator; an int animator throws here.
        val sweep = animation.animatedValue as Float
        loadingView.firstArcSweep = sweep
        loadingView.secondArcSweep = sweep
        loadingView.thirdArcSweep = sweep
        // Redraws so the new sweep shows on the next frame.
        loadingView.invalidate()
    }
}
