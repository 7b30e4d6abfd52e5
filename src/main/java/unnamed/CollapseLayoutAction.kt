/*
 * Collapses the holder's ad container by setting the given layout params' height to zero and
 * reapplying them.
 */
package unnamed

import android.view.ViewGroup

class CollapseLayoutAction(@JvmField val params: ViewGroup.LayoutParams, @JvmField val holder: HistoryScreenAdapter.NativeAdViewHolder) : () -> Unit {
    override fun invoke() {
        this.params.height = 0
        holder.binding.adContainer.layoutParams = this.params
    }
}
