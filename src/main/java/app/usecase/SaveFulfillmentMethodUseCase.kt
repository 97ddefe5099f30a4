/*
 * Persists the chosen fulfillment method through the repository, and the result is whatever the
 * repository's save call returns.
 */
package app.usecase

import com.dalnotec.template.core.model.FulfillmentMethod
import javax.inject.Inject
import app.repository.RelatedProductRepository

class SaveFulfillmentMethodUseCase @Inject constructor(
    private val userPreferencesRepository: RelatedProductRepository,
) {
    operator fun invoke(fulfillmentMethod: FulfillmentMethod) =
        userPreferencesRepository.saveFulfillmentMethod(fulfillmentMethod)
}
