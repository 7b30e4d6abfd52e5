/*
 * Loads subscription products, starts a Play billing purchase through the shared BillingManager,
 * and acknowledges the completed purchase. Screens observe subscriptionsLiveData for products and
 * purchaseEvent for completion. getProductById reads the cached list, so it returns null until
 * loadProducts has finished.
 */
package com.ixvera.openal.component.iab

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.ixvera.openal.domain.usecase.GetSubUseCase
import com.ixvera.openal.domain.usecase.UseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.BillingManager
import androidx.lifecycle.MutableLiveData
import unnamed.PaymentDelayAction
import unnamed.PurchaseListener

@HiltViewModel
class PaymentViewModel @Inject constructor(private val subUseCase: GetSubUseCase) : BaseViewModel() {
    val subscriptionList = arrayListOf<ProductDetails>()
    val subscriptionsLiveData = MutableLiveData<ArrayList<ProductDetails>>()
    val purchaseEvent = MutableLiveData<Unit>()

    fun loadProducts() {
        viewModelScope.launch {
            // A failed use-case result becomes an empty list. Clearing first makes a repeated load
            // replace the cache rather than append to it.
            val products = subUseCase.execute(UseCase.Param()).getOrDefault(arrayListOf())
            subscriptionList.clear()
            subscriptionList.addAll(products)
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            subscriptionsLiveData.value = products
        }
    }

    /** The close button shows after a while (purchaseEvent). */
    fun startPaymentDelay() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { PaymentDelayAction(this@PaymentViewModel).run() }
    }

    fun getProductById(productId: String) = subscriptionList.firstOrNull { it.productId == productId }

    fun launchPurchase(activity: Activity, productDetails: ProductDetails, listener: PurchaseListener) {
        // BillingManager.instance must already exist, or the !! throws. The listener is replaced
        // before the flow starts, so this purchase reports to it.
        val billingManager = BillingManager.instance!!
        billingManager.listener = listener
        billingManager.launchBillingFlow(productDetails, activity)
    }

    /** Acknowledges a new purchase with Play, as Play requires within three days, then tells the screen. */
    fun verifyToken(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // postValue may be called from any thread. A non-OK response posts nothing.
        BillingManager.instance!!.billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchaseEvent.postValue(Unit)
        }
    }
}
