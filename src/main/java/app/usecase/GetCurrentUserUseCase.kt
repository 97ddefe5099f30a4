/*
 * Reads the last active cart id once: the repository stream is cut after its first value.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.take
import app.repository.RelatedProductRepository

class GetCurrentUserUseCase @Inject constructor(
    private val repository: RelatedProductRepository
) {
    operator fun invoke() = repository.observeLastActiveCartId().take(1)
}
