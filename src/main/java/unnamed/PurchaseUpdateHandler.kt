/*
 * Forwards each Play Billing purchases-updated callback into a coroutine channel as a
 * PurchaseEvent, where a consumer can handle the results in order.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

class PurchaseUpdateHandler(
    purchaseChannel: Channel<PurchaseEvent>
) : PurchasesUpdatedListener {

    /**
     * The channel is kept only as a SendChannel, so this class can send but not receive.
     */
    val purchaseChannel: SendChannel<PurchaseEvent> = purchaseChannel

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val cc = PurchaseEvent(billingResult, purchases)
        // trySend never suspends; if the channel is full or closed, the event is dropped and the
        // failed result is ignored.
        purchaseChannel.trySend(cc)
    }
}

/** One purchases-updated callback of Play Billing. */
data class PurchaseEvent(val billingResult: BillingResult, val purchases: List<Purchase>?)
