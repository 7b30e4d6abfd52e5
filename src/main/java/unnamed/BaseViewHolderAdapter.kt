/*
 * Keeps its own list of rows, which submitList replaces as a whole. Each binding a subclass
 * creates is wrapped in one holder type, so subclasses deal only with bindings and items.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list adapter whose rows are view bindings made by [onCreateBinding] and filled by [onBindItem]. */
abstract class BaseViewHolderAdapter : RecyclerView.Adapter<BaseViewHolderAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null entries are allowed, and onBindItem receives them as they are.
     */
    private val items = ArrayList<Any?>()

    fun submitList(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        /**
         * Redraws every row, because the list is swapped without any diffing.
         */
        notifyDataSetChanged()
    }

    abstract fun onCreateBinding(parent: ViewGroup): ViewBinding
    abstract fun onBindItem(holder: ViewBinding, item: Any?)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(onCreateBinding(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) = onBindItem(holder.binding, items[position])
}
