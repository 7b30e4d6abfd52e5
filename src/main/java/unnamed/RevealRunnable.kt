/*
 * Runnable that starts a circular reveal of a fragment's edit area from a point. Whatever kind is,
 * target, first and second must be a RevealFragment, a RevealBinding and a Point, or the casts
 * throw.
 */
package unnamed

import android.graphics.Point
import android.view.View
import android.view.ViewAnimationUtils
import com.ixvera.bah.openal.databinding.RevealBinding
import com.ixvera.openal.component.chat.RevealAnimatorListener
import kotlin.math.hypot

class RevealRunnable(
    val target: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // Circular reveal of the edit area from the given point
            else -> {
                val el = target as RevealFragment
                val binding = first as RevealBinding
                val point = second as Point
                // The end radius is the screen diagonal, large enough to cover a screen-sized area
                // from any point inside it; for example, 1080 by 1920 pixels gives about 2203.
                val finalRadius = hypot(
                    el.resources.displayMetrics.widthPixels.toDouble(),
                    el.resources.displayMetrics.heightPixels.toDouble(),
                ).toFloat()
                val anim = ViewAnimationUtils
                    .createCircularReveal(
                        binding.rltEdit,
                        point.x,
                        point.y,
                        0f,
                        finalRadius,
                    )
                anim.addListener(RevealAnimatorListener())
                // The view must be visible when the animation starts, or the growing clip circle
                // would reveal nothing.
                binding.rltEdit.visibility = View.VISIBLE
                anim.start()
            }
        }
    }
}
