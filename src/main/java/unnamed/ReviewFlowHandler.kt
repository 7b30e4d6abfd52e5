package unnamed

import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.util.concurrent.atomic.AtomicReference

/**
 * The types of handle and activity depend on which callback is used, so each method casts them
 * differently.
 */
class ReviewFlowHandler(@JvmField val mode: Int, @JvmField val handle: Any, @JvmField val activity: Any) : FutureCompleter.Resolver, com.applovin.exoplayer2.l.p.a<com.applovin.exoplayer2.a.b>, OnCompleteListener<ReviewInfo> {
    override fun createSurface(completer: FutureCompleter.CompleterState): String {
        val completerRef = this.handle as AtomicReference<FutureCompleter.CompleterState?>
        val tag = this.activity as String
        // Keeps the completer for later use. The return value is only the tag with -Surface
        // appended.
        completerRef.set(completer)
        return "$tag-Surface"
    }

    override fun invoke(listener: com.applovin.exoplayer2.a.b) {
        when (this.mode) {
            // Mode 1 passes activity as a String; any other mode passes it as
            // com.applovin.exoplayer2.c.e.
            1 -> com.applovin.exoplayer2.a.a.E(this.handle as com.applovin.exoplayer2.a.b.a, this.activity as String, listener)
            else -> com.applovin.exoplayer2.a.a.j0(this.handle as com.applovin.exoplayer2.a.b.a, this.activity as com.applovin.exoplayer2.c.e, listener)
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        val reviewManager = this.handle as ReviewManager
        val resultActivity = this.activity as MoreResultActivity
        // On success, the review flow is launched and its completion records the rating. On
        // failure, the fallback is opened instead.
        if (task.isSuccessful) {
            val task2 = reviewManager.launchReviewFlow(resultActivity, task.getResult() as ReviewInfo)
            task2.addOnCompleteListener(MultiListener(resultActivity))
        } else {
            DefaultLanguageProvider.launchFallback(resultActivity)
        }
    }
}
