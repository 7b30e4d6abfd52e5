/*
 * Holds a database reference and a set of LiveData objects compared by identity, not equals.
 */
package unnamed

import androidx.lifecycle.LiveData
import java.util.Collections
import java.util.IdentityHashMap

class LiveDataTracker(private val database: AppDatabase) {
    private val liveDataSet: Set<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap())
}
