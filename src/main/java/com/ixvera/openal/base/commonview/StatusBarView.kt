/*
 * A view whose height is always forced to the system status bar height, read from the platform
 * dimen resource, while its width follows the parent's measure spec.
 */
package com.ixvera.openal.base.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // An identifier of 0 means the resource was not found, so the height falls back to zero.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getStatusBarHeight()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
