package unnamed

import android.view.View
import com.ixvera.openal.domain.layer.Topic

/** Kind 0: an example string of [TopicExampleAdapter]; any other kind: a topic of [TopicAdapter]. */
class TopicClickListener(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind and owner must match: kind 0 with a TopicAdapter owner, or any other kind with
            // a TopicExampleAdapter owner, throws ClassCastException.
            0 -> (owner as TopicExampleAdapter).onItemClick?.invoke(payload as String)
            else -> (owner as TopicAdapter).onTopicClick?.invoke(payload as Topic)
        }
    }
}
