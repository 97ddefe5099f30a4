/*
 * Emits the repository's first order value only, then the stream completes.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.take
import app.repository.CartSummaryRepository

class GetCartSummaryUseCase @Inject constructor(
    private val repository: CartSummaryRepository,
) {
    operator fun invoke() = repository.observeOrders().take(1)
}
