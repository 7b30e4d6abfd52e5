package unnamed

import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Makes the app component's providers: each builds its object once, through [AppComponentImpl.SwitchingProvider]. */
object ProviderFactory {
    fun <T> create(component: AppComponentImpl, id: Int): Provider<T> =
        DoubleCheck.provider(AppComponentImpl.SwitchingProvider<T>(component, id))
}
