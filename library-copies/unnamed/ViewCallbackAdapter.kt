/*
 * Routes three unrelated callback interfaces to one stored target, casting it to whatever type
 * each callback needs, so a target of another type throws ClassCastException only when that
 * callback fires.
 */
package unnamed

import android.graphics.Canvas
import androidx.fragment.app.j
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout

class ViewCallbackAdapter(val target: Any) :
    fn.a,
    OnCompleteListener<Any>,
    CanvasCompat.CanvasOperation {
    override fun onCancel() {
        (target as j.b).a()
    }

    override fun onComplete(task: Task<Any>) {
        (target as RemoteConfigUpdate).onFetchComplete()
    }

    override fun run(canvas: Canvas) {
        MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
    }
}
