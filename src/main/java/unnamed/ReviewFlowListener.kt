/*
 * Handles the result of a review-info request from the home screen. On success it starts the
 * review flow and chains the result on. On failure it applies the language setting and closes the
 * activity.
 */
package unnamed

import com.ixvera.openal.component.home.HomeActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewFlowListener(val reviewManager: Any, val activity: Any) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(taskInfo: Task<ReviewInfo>) {
        val manager = reviewManager as ReviewManager
        val act = activity as HomeActivity
        if (taskInfo.isSuccessful) {
            // taskInfo.result is read only after isSuccessful is checked.
            manager.launchReviewFlow(act, taskInfo.result)
                .addOnCompleteListener(CallbackBridge(act, 4))
        } else {
            // The language is applied before finish is called.
            DefaultLanguageProvider.applyLanguage(act)
            act.finish()
        }
    }
}
