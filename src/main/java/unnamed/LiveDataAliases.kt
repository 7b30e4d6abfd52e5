package unnamed

import androidx.lifecycle.MutableLiveData

/** androidx's MutableLiveData under the names the app code uses for its observable values and events. */
typealias LiveData2<T> = MutableLiveData<T>
typealias LiveValue<T> = MutableLiveData<T>
typealias ObservableValue<T> = MutableLiveData<T>
typealias SignalChannel<T> = MutableLiveData<T>
typealias EventChannel<T> = MutableLiveData<T>
typealias OneShotEvent<T> = MutableLiveData<T>
