package unnamed

import androidx.lifecycle.MutableLiveData

/** androidx's MutableLiveData under the name the app code uses. */
typealias LiveData2<T> = MutableLiveData<T>
