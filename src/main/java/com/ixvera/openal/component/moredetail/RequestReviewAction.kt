package com.ixvera.openal.component.moredetail

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import unnamed.ReviewFlowHandler

/**
 * Starts the in-app review flow; ReviewFlowHandler receives the request task together with
 * the manager and activity.
 */
class RequestReviewAction(
    private val activity: MoreResultActivity
) : () -> Unit {
    override fun invoke() {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        // requestReviewFlow runs asynchronously, so the result is handled in the completion
        // listener.
        val task: Task<ReviewInfo> = manager.requestReviewFlow()
        task.addOnCompleteListener(ReviewFlowHandler(3, manager, activity))
    }
}
