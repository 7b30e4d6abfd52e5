package com.ixvera.openal.component.iab

import com.android.billingclient.api.d
import com.ixvera.openal.domain.usecase.GetSubUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.BaseViewModel
import unnamed.LiveValue
import unnamed.SignalChannel

@HiltViewModel
class PaymentViewModel @Inject constructor(private val subUseCase: GetSubUseCase) : BaseViewModel() {
    /**
     * subscriptionList and subscriptionsLiveData are separate holders; changing the list does not
     * publish it to observers.
     */
    val subscriptionList = arrayListOf<d>()
    val subscriptionsLiveData = LiveValue<ArrayList<d>>()
    val purchaseEvent = SignalChannel<Unit>()
}
