/*
 * Runs when a review-info request completes. On success it launches the in-app review flow on the
 * MoreResultActivity and, once that flow completes, sets the rate flag through MultiListener. On
 * failure it falls back to PlayStoreLauncher.
 */
package unnamed

import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewFlowHandler(@JvmField val mode: Int, @JvmField val handle: Any, @JvmField val activity: Any) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // handle must be a ReviewManager and activity a MoreResultActivity, otherwise these casts
        // throw.
        val reviewManager = this.handle as ReviewManager
        val resultActivity = this.activity as MoreResultActivity
        if (task.isSuccessful) {
            val task2 = reviewManager.launchReviewFlow(resultActivity, task.getResult())
            task2.addOnCompleteListener(MultiListener(resultActivity))
        } else {
            PlayStoreLauncher.launch(resultActivity)
        }
    }
}
