/*
 * Fills the base adapter's rows with Topic data. createBinding inflates one row layout, and bind
 * casts the item to a Topic before setting the row's icon, texts and click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.databinding.ItemTopicBinding
import com.ixvera.openal.domain.layer.Topic

/** The topics tab's rows: a topic's icon, name and description; a tap hands the topic to [onTopicClick]. */
class TopicAdapter : BaseItemAdapter() {
    var onTopicClick: ((Topic) -> Unit)? = null

    override fun createBinding(parent: ViewGroup): ViewBinding =
        ItemTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bind(viewBinding: ViewBinding, item: Any) {
        // Each item must be a Topic shown in an ItemTopicBinding row; anything else throws
        // ClassCastException.
        val binding = viewBinding as ItemTopicBinding
        val topic = item as Topic
        binding.ivIcon.setImageResource(topic.res)
        binding.tvName.text = topic.topicName
        binding.tvDoc.text = topic.topicDoc
        // Kind 1 picks the TopicAdapter branch of TopicClickListener, which calls onTopicClick if
        // it is set.
        binding.root.setOnClickListener(TopicClickListener(1, this, topic))
    }
}
