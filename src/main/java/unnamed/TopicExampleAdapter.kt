/*
 * Shows topic example strings, each as a single TextView row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.R

class TopicExampleAdapter : BaseItemAdapter() {
    var onItemClick: ((String) -> Unit)? = null

    override fun createBinding(parent: ViewGroup): ViewBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_topic_ex, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a TextView; the cast throws otherwise. The same view fills
        // both holder arguments.
        val v = view as TextView
        return TextViewHolder(v, v)
    }

    override fun bind(viewBinding: ViewBinding, item: Any) {
        val holder = viewBinding as TextViewHolder
        // Items must be Strings. Each bind replaces the click listener, so a recycled row uses its
        // current string.
        val s = item as String
        holder.subtitleView.text = s
        holder.subtitleView.setOnClickListener(TopicClickListener(0, this, s))
    }
}
