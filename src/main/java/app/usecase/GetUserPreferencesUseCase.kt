/*
 * Returns the repository's last-fulfillment-method stream unchanged, not limited to its first
 * value.
 */
package app.usecase

import javax.inject.Inject
import app.repository.RelatedProductRepository

class GetUserPreferencesUseCase @Inject constructor(
    private val userPreferencesRepository: RelatedProductRepository,
) {
    operator fun invoke() =
        userPreferencesRepository.observeLastFulfillmentMethod()
}
