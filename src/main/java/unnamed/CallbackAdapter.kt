/*
 * Shared callback whose owner and extra fields are cast to different types in each method: the
 * purchase path expects a BillingManager and a Purchase, the review path a ReviewManager and an
 * ArtGeneratorActivity. Building it with the wrong pair for the path that runs throws
 * ClassCastException at the casts.
 */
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
) : OnCompleteListener<ReviewInfo> {

    // Billing result for a purchase: notifies the listener and stores the in-app purchase state
    fun onPurchaseResult(billingResult: BillingResult) {
        val billingManager = owner as BillingManager
        val purchase = extra as Purchase
        if (billingManager.listener != null) {
            // Response code 0 is the billing library's OK code, so the listener is told success
            // only for that code.
            billingManager.listener!!.onPurchased(billingResult.responseCode == 0, purchase)
        }
        // The flag only changes while it is false: once true, later results neither clear it nor
        // requery products, while a failed result writes false to preferences and still queries
        // products.
        if (!billingManager.buyInappEnabled) {
            billingManager.buyInappEnabled = billingResult.responseCode == 0
            AppPreferences.getInstance().putBoolean("key_buy_inapp", billingManager.buyInappEnabled)
            billingManager.queryInappProducts()
        }
    }

    // Review info request finished: launches the review flow, otherwise falls back
    override fun onComplete(taskInfo: Task<ReviewInfo>) {
        val reviewManager = owner as ReviewManager
        val activity = extra as ArtGeneratorActivity
        if (taskInfo.isSuccessful) {
            val reviewInfo = taskInfo.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(FetchCompleteListener(activity, 1))
        } else {
            activity.launchRateApp()
        }
    }
}
