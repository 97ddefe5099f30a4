package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import app.repository.RelatedProductRepository

/**
 * flatMapConcat runs the clear step only after each save emission.
 */
class GetCartUseCase @Inject constructor(private val repository: RelatedProductRepository) {
    // An empty cart id also clears the stored cart data.
    operator fun invoke(cartId: String) = repository.saveLastActiveCartId(cartId).flatMapConcat {
        if (cartId.isEmpty()) repository.clearDayPartingProductMap() else flowOf(Unit)
    }
}
