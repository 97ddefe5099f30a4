/*
 * Stores the given saved address id through the repository and returns that call's result
 * unchanged.
 */
package app.usecase

import javax.inject.Inject
import app.repository.RelatedProductRepository

class SelectSavedAddressUseCase @Inject constructor(
    private val userPreferencesRepository: RelatedProductRepository,
) {
    operator fun invoke(savedAddressId: String) =
        userPreferencesRepository.saveSavedAddressId(savedAddressId)
}
