package unnamed

import com.ixvera.openal.component.home.HomeActivity
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Both fields are typed Any. Each interface method casts them to the types it needs.
 */
class ReviewFlowListener(val reviewManager: Any, val activity: Any) : OnCompleteListener<ReviewInfo>,
    SynchronizationGuard.CriticalSection<Any> {

    override fun onComplete(taskInfo: Task<ReviewInfo>) {
        val manager = reviewManager as ReviewManager
        val act = activity as HomeActivity
        // On success, the review flow is launched on the same activity. On failure, the language
        // is reapplied and the activity finishes at once.
        if (taskInfo.isSuccessful) {
            manager.launchReviewFlow(act, taskInfo.result)
                .addOnCompleteListener(CallbackBridge(act, 4))
        } else {
            DefaultLanguageProvider.applyLanguage(act)
            act.finish()
        }
    }

    /**
     * This path works only when the fields hold an Uploader and a TransportContext.
     */
    override fun execute(): Any = Uploader.b(reviewManager as Uploader, activity as TransportContext)
}
