package unnamed

import com.android.billingclient.api.BillingResult

class PurchaseUpdateHandler(
    purchaseChannel: ResultChannelImpl<PurchaseEvent>
) : PurchasesUpdateListener {

    val purchaseChannel: ResultChannel<PurchaseEvent> = purchaseChannel

    override fun onPurchasesResult(billingResult: BillingResult, purchases: ArrayList<*>?) {
        // Every billing callback, including failures and null purchase lists, is forwarded as one
        // event.
        val cc = PurchaseEvent(billingResult, purchases)
        purchaseChannel.send(cc)
    }
}
