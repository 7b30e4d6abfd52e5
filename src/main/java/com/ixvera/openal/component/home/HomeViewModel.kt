/*
 * Starts loading the latest history from the repository when the view model is constructed, and
 * exposes a Boolean signal.
 */
package com.ixvera.openal.component.home

import com.ixvera.openal.data.repositories.HomeRepository
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

class HomeViewModel(
    homeRepository: HomeRepository,
) : BaseViewModel() {
    init {
        homeRepository.loadHistoryLatest()
    }

    val signAppSuccessfullySignal = MutableLiveData<Boolean>()
}
