/*
 * Takes only the first emitted last-used saved address id from the repository, so collection then
 * completes.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.take
import app.repository.RelatedProductRepository

class GetFirstPreferenceUseCase @Inject constructor(
    private val userPreferencesRepository: RelatedProductRepository
) {
    operator fun invoke() = userPreferencesRepository.observeLastUsedSavedAddressId().take(1)
}
