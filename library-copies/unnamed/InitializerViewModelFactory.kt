/*
 * Creates a view model by finding the initializer registered for the requested class and running
 * it with the given creation extras; creation without extras is rejected.
 */
package unnamed

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : androidx.lifecycle.x.b {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModelBase?> a(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        for (initializer in initializers) {
            // Classes are compared exactly. Because the loop does not stop, the last matching
            // initializer wins, and a result that is not a T becomes null.
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // If nothing matches, or the initializer returned the wrong type, an
        // IllegalArgumentException naming the class is thrown.
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel
    }

    override fun <T : ViewModelBase?> b(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
