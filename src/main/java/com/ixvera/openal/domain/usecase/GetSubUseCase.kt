package com.ixvera.openal.domain.usecase

import com.android.billingclient.api.ProductDetails
import com.ixvera.openal.data.repositories.IABRepository

/** The products the paywalls offer, as Play describes them. */
class GetSubUseCase(private val iabRepository: IABRepository) : UseCase() {
    /**
     * A BillingManager that is not yet set throws at the !!, which gives a failed Result.
     */
    suspend fun execute(param: Param): Result<ArrayList<ProductDetails>> = runCatching { iabRepository.loadProducts() }
}
