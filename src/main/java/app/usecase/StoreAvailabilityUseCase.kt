package app.usecase

import com.dalnotec.template.core.model.FulfillmentMethod
import javax.inject.Inject
import app.repository.AppStatusRepository

/**
 * Looks up availability for one store.
 */
class StoreAvailabilityUseCase @Inject constructor(
    private val repository: AppStatusRepository,
) {
    /**
     * A null fulfillment method is passed through to the repository unchanged.
     */
    operator fun invoke(storeId: String, fulfillmentMethod: FulfillmentMethod?) =
        repository.getPopularProductsByStore(storeId, fulfillmentMethod)
}
