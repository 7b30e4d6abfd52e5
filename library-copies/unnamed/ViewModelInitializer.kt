package unnamed

import androidx.lifecycle.s

/**
 * Holds a ViewModel class together with the function that creates instances of it.
 */
public class ViewModelInitializer<T : ViewModel>(
    clazz: Class<T>,
    initializer: s.d
) {
    public val viewModelClass: Class<T> = clazz

    /**
     * Creates a new instance of [viewModelClass].
     */
    @Suppress("UNCHECKED_CAST")
    public val initializer: (ViewModelExtras) -> T = initializer as (ViewModelExtras) -> T
}
