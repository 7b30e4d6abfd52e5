/*
 * Runs a circular reveal when kind is 2, casting owner, item and data to the fragment, its binding
 * and the start point; other kinds do nothing.
 */
package unnamed

import android.graphics.Point
import android.view.View
import android.view.ViewAnimationUtils
import com.ixvera.bah.openal.databinding.RevealBinding
import com.ixvera.openal.component.chat.RevealAnimatorListener

class RevealPostRunnable(val owner: Any, val kind: Int, val item: Any, val data: Any) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = owner as RevealFragment
                val viewBinding = item as RevealBinding
                val startPoint = data as Point
                // The screen diagonal is the largest distance within the display, so the circle
                // covers it from any start point; 1080×1920 px gives about 2203.
                val diag = Math.hypot(
                    fragment.resources.displayMetrics.widthPixels.toDouble(),
                    fragment.resources.displayMetrics.heightPixels.toDouble()
                ).toFloat()

                val anim = ViewAnimationUtils.createCircularReveal(
                    viewBinding.rltEdit, startPoint.x, startPoint.y, 0f, diag
                )
                anim.addListener(RevealAnimatorListener())
                viewBinding.rltEdit.visibility = View.VISIBLE
                anim.start()
            }
        }
    }
}
