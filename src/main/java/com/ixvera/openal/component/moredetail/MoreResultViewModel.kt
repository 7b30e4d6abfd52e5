/*
 * Holds the result screen's state as LiveData: chat data, a pair of prompt strings, the result
 * text, and two Unit-valued events, retry and review, that carry no data, along with the
 * repository and shared preferences.
 */
package com.ixvera.openal.component.moredetail

import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.AppPreferences
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

class MoreResultViewModel(val mainRepository: MainRepository) : BaseViewModel() {
    val messengerData = MutableLiveData<ChatMessengerData>()
    val promptPair = MutableLiveData<Pair<String, String>>()
    val resultText = MutableLiveData<String>()
    val retryEvent = MutableLiveData<Unit>()
    val reviewEvent = MutableLiveData<Unit>()
    val storage = AppPreferences.getInstance()
}
