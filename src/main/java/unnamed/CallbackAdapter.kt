package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class CallbackAdapter(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
) : com.applovin.exoplayer2.l.p.a<Any?>, OnCompleteListener<Any?> {

    // Billing result for a purchase: notifies the listener and stores the in-app purchase state
    fun onPurchaseResult(billingResult: BillingResult) {
        val billingManager = owner as BillingManager
        val purchase = extra as Purchase
        if (billingManager.listener != null) {
            billingManager.listener!!.onResult(billingResult.responseCode == 0, purchase)
        }
        if (!billingManager.buyInappEnabled) {
            billingManager.buyInappEnabled = billingResult.responseCode == 0
            AppPreferences.getInstance().putBoolean("key_buy_inapp", billingManager.buyInappEnabled)
            billingManager.queryInappProducts()
        }
    }

    // Review info request finished: launches the review flow, otherwise falls back
    override fun onComplete(taskInfo: Task<Any?>) {
        val reviewManager = owner as ReviewManager
        val activity = extra as ArtGeneratorActivity
        if (taskInfo.isSuccessful) {
            val reviewInfo = taskInfo.result as ReviewInfo
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(FetchCompleteListener(activity, 1))
        } else {
            activity.launchRateApp()
        }
    }

    // Forwards the event with the stored arguments to the given listener
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                com.applovin.exoplayer2.a.a.K(
                    owner as com.applovin.exoplayer2.a.b.a,
                    extra as Exception,
                    listener as com.applovin.exoplayer2.a.b
                )
            }
            else -> {
                com.applovin.exoplayer2.a.a.k(
                    owner as com.applovin.exoplayer2.a.b.a,
                    extra as com.applovin.exoplayer2.am,
                    listener as com.applovin.exoplayer2.a.b
                )
            }
        }
    }
}
