/*
 * Makes a RecyclerView scroll itself in small steps, pause while the user touches it, and resume
 * afterwards. autoPollEnabled records that autoscroll was requested, and isPolling records whether
 * the step loop is running now. The runnable reposts itself only while both are true.
 */
package com.ixvera.openal.component.iab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val autoPollRunnable = AutoPollRunnable(this)

    var autoPollEnabled = false
    var isPolling = false

    /** Starts the list scrolling by itself, one step every [delayMillis] ms. */
    fun autoscroll(delayMillis: Long) {
        autoPollEnabled = true
        isPolling = true
        postDelayed(autoPollRunnable, delayMillis)
    }

    /**
     * A press stops the loop. Release, cancel or outside restart it after 16 ms, but only if
     * autoscroll was called earlier. The event still reaches RecyclerView, so hand dragging keeps
     * working.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isPolling) {
                    isPolling = false
                    removeCallbacks(autoPollRunnable)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_UP -> {
                if (autoPollEnabled) {
                    // Pending steps are removed before reposting, so only one step chain runs.
                    if (isPolling) {
                        isPolling = false
                        removeCallbacks(autoPollRunnable)
                    }
                    autoPollEnabled = true
                    isPolling = true
                    postDelayed(autoPollRunnable, 16)
                }
            }
        }
        return super.onTouchEvent(e)

    }

    class AutoPollRunnable(autoPollRecyclerView: AutoPollRecyclerView) : Runnable {

        /**
         * The view is held weakly, so the queued runnable keeps no strong reference to it; once
         * the view is gone, run stops without reposting.
         */
        val viewRef = WeakReference(autoPollRecyclerView)

        override fun run() {
            val view = viewRef.get()
            if (view != null && view.isPolling && view.autoPollEnabled) {
                // Each step moves 2 px on both axes every 16 ms, which is about 125 px a second.
                view.scrollBy(2, 2)
                view.postDelayed(this, 16)
            }
        }
    }

}
