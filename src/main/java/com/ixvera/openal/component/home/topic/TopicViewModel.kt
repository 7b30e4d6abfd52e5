package com.ixvera.openal.component.home.topic

import com.ixvera.openal.domain.layer.Topic
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

/** The topics tab's list of topics, built by the fragment from the app's resources. */
class TopicViewModel : BaseViewModel() {
    /**
     * Stays empty until the fragment fills it.
     */
    val topics = MutableLiveData<ArrayList<Topic>>()
}
