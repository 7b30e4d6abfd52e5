/*
 * Draws a square spinner of three round-capped arcs spaced 120 degrees apart, with a glow in the
 * stroke color. Measuring fixes the square size, derives the stroke width and arc rectangle from
 * it, then rebuilds and starts an animator set whose two endless animators report to listener
 * objects given this view. Drawing only reads the three sweep fields and the rectangle. Attaching
 * and detaching the view resume and pause that set.
 */
package com.ixvera.openal.component.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixvera.openal.R
import kotlin.math.max
import kotlin.math.min
import androidx.core.view.animation.PathInterpolatorCompat
import unnamed.LoadingRotationListener
import unnamed.LoadingSweepListener

class LoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // drawing tools
    private val arcBounds = RectF()
    /**
     * One shared paint draws all three arcs, so width, color and shadow set on it apply to every
     * arc at once.
     */
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private var strokeSize: Int = 0
    /**
     * Stroke bounds in pixels, 2dp and 8dp from system density; at density 2 they are 4 and 16.
     */
    private var minStrokeSize = (2 * Resources.getSystem().displayMetrics.density).toInt()
    private var maxStrokeSize = (8 * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Sweep of the first arc, drawn clockwise from the three o'clock position. All values are in degrees.
     */
    var firstArcSweep = 5F

    /**
     * See [firstArcSweep]
     */
    var secondArcSweep = 5F

    /**
     * See [firstArcSweep]
     */
    var thirdArcSweep = 5F

    // styling
    private var sweepColor: Int = Color.WHITE
        set(value) {
            field = value
            // The shadow layer carries its own color, so it is rebuilt here; otherwise the glow
            // would keep the old color.
            paint.color = field
            paint.setShadowLayer(shadowRadius, 0F, 0F, field)
        }
    private var shadowRadius = 0F

    // animations
    private val animatorSet = AnimatorSet()
    private fun setAnimating(isAnimating: Boolean) = if (isAnimating) animatorSet.resume() else animatorSet.pause()

    init {
        if (attrs != null) {
            // The stroke set here holds only until the first measure, which recomputes it from the
            // view size.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
            sweepColor = typedArray.getColor(R.styleable.LoadingView_loadingColor, Color.WHITE)
            setStrokeSize(typedArray.getDimensionPixelSize(R.styleable.LoadingView_loadingStrokeSize, minStrokeSize))
            typedArray.recycle()
        }
    }

    private fun setStrokeSize(size: Int) {
        // Clamps into the density bounds, then ties the glow to the width: a request of 20 px at
        // density 2 becomes 16 px, with a 20 px shadow radius.
        strokeSize = when {
            size > maxStrokeSize -> maxStrokeSize
            size < minStrokeSize -> minStrokeSize
            else -> size
        }
        paint.strokeWidth = strokeSize.toFloat()
        shadowRadius = 1.25F * strokeSize
        paint.setShadowLayer(shadowRadius, 0F, 0F, sweepColor)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.apply {
            // Arc starts stay fixed at 0, 120 and 240 degrees; only the sweeps change between
            // frames.
            drawArc(arcBounds, START_ANGLE.toFloat(), firstArcSweep, false, paint)
            drawArc(arcBounds, 120F, secondArcSweep, false, paint)
            drawArc(arcBounds, 240F, thirdArcSweep, false, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Spec modes are ignored, and the smaller size becomes both sides. For 240 px the stroke
        // is 240 / 24 = 10, inside 4 to 16 at density 2, and with no padding the arc rectangle is
        // (10, 10, 230, 230).
        val size = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        setStrokeSize(max(minStrokeSize, min(maxStrokeSize, size / 24)))
        arcBounds.set(
            paddingLeft.toFloat() + strokeSize,
            paddingTop.toFloat() + strokeSize,
            size.toFloat() - paddingRight - strokeSize,
            size.toFloat() - paddingBottom - strokeSize
        )
        setMeasuredDimension(size, size)
        // The running set is stopped before new animators are built, so each measure pass restarts
        // the cycle.
        animatorSet.cancel()

        // The sweep goes from 5 to 105 degrees in 800 ms and back, so one grow-and-shrink takes
        // 1600 ms, the same period as the rotation below.
        val firstArcAnimator = ValueAnimator.ofFloat(5F, 105F).apply {
            duration = 800
            interpolator = PathInterpolatorCompat.create(1F, 0F, 0F, 1F)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(LoadingSweepListener(this@LoadingView))
        }

        val rotationAnimator = ValueAnimator.ofFloat(START_ANGLE.toFloat(), 360F).apply {
            duration = 1600
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(LoadingRotationListener(this@LoadingView))
        }

        animatorSet.playTogether(firstArcAnimator, rotationAnimator)
        animatorSet.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAnimating(true)
    }

    // A paused set leaves the frame callbacks, so the endless animators no longer hold a detached view.
    override fun onDetachedFromWindow() {
        setAnimating(false)
        super.onDetachedFromWindow()
    }

    companion object {
        const val START_ANGLE = 0
    }
}
