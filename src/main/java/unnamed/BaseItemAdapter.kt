package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are view bindings: a subclass makes a row's binding in one of the create hooks and
 * fills it in one of the bind hooks.
 */
abstract class BaseItemAdapter : RecyclerView.Adapter<BaseItemAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<Any>()

    /**
     * This is the adapter's live list, typed read-only. It changes on the next submitList.
     */
    fun items(): List<Any> = items

    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The three create hooks chain down to this one, so a subclass may override any of them. If
     * none is overridden, the first row created throws.
     */
    open fun createViewHolder(parent: ViewGroup): ViewBinding = throw IllegalStateException("${javaClass.name} makes no rows")
    open fun onCreateViewHolder(parent: ViewGroup): ViewBinding = createViewHolder(parent)
    open fun createBinding(parent: ViewGroup): ViewBinding = onCreateViewHolder(parent)

    open fun bindItem(viewBinding: ViewBinding, item: Any) {}
    open fun bind(viewBinding: ViewBinding, item: Any) = bindItem(viewBinding, item)
    /**
     * A null item throws here, so bindItem and bind only ever get non-null items.
     */
    open fun bindViewHolder(viewBinding: ViewBinding, item: Any?) = bind(viewBinding, item!!)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingHolder(createBinding(parent))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) = bindViewHolder(holder.binding, items[position])
}
