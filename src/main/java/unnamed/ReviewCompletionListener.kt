/*
 * Handles the result of a review-info request. On success it launches the in-app review flow from
 * the chat activity and hands completion to ChatRateHandler. On failure it opens the store through
 * PlayStoreLauncher.
 */
package unnamed

import com.ixvera.openal.component.chat.ChatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

internal class ReviewCompletionListener(
    private val delegate: Any,
    private val context: Any,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        (delegate as ReviewManager).run {
            (context as ChatActivity).run {
                if (task.isSuccessful) {
                    // task.result is read only on success, because Task.getResult throws for a
                    // failed task.
                    launchReviewFlow(this, task.result).addOnCompleteListener(ChatRateHandler(this))
                } else {
                    PlayStoreLauncher.launch(this)
                }
            }
        }
    }
}
