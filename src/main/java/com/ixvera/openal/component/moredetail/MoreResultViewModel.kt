package com.ixvera.openal.component.moredetail

import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.AppPreferences
import unnamed.BaseViewModel
import unnamed.ObservableValue
import unnamed.OneShotEvent
import unnamed.SignalChannel

/**
 * Holds observable state for the result screen; messages, prompt pair and result text are
 * published through these values.
 */
class MoreResultViewModel(val mainRepository: MainRepository) : BaseViewModel() {
    val messengerData = ObservableValue<ChatMessengerData>()
    val promptPair = ObservableValue<Pair<String, String>>()
    val resultText = ObservableValue<String>()
    /**
     * SignalChannel carries retry requests and OneShotEvent carries the review request, which is
     * delivered once.
     */
    val retryEvent = SignalChannel<Unit>()
    val reviewEvent = OneShotEvent<Unit>()
    val storage = AppPreferences.getInstance()
}
