package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import repository.RelatedProductRepository

/**
 * flatMapConcat runs the clear step only after each save emission.
 */
class GetCartUseCase @Inject constructor(private val repository: RelatedProductRepository) {
    // An empty cart id also clears the stored cart data.
    operator fun invoke(cartId: String) = repository.saveCartId(cartId).flatMapConcat {
        if (cartId.isEmpty()) repository.clearCart() else flowOf(Unit)
    }
}
