/*
 * Exposes the chat history as a Flow of History built from the repository's latest-history
 * LiveData, and holds the search text, which stays null until something sets it.
 */
package com.ixvera.openal.component.home.chat

import androidx.lifecycle.asFlow
import com.ixvera.openal.data.repositories.HomeRepository
import com.ixvera.openal.domain.layer.History
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

@HiltViewModel
class ChatViewModel @Inject constructor(
    homeRepository: HomeRepository
) : BaseViewModel() {


    val searchText = MutableLiveData<String>()

    /**
     * HistoryMapper runs upstream of flowOn, so the mapping happens on the IO dispatcher.
     */
    val history: Flow<List<History>> =
        HistoryFlow(homeRepository.loadHistoryLatest().asFlow()).flowOn(Dispatchers.IO)


}
