/*
 * Suspends until the view model's mainRepository finishes destroy(), so it must be called from a
 * coroutine.
 */
package unnamed

import com.ixvera.openal.component.moredetail.MoreResultViewModel

class DestroyRepositoryLambda(private val viewModel: MoreResultViewModel) {
    suspend operator fun invoke() {
        viewModel.mainRepository.destroy()
    }
}
