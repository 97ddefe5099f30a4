/*
 * Fetches cart details from the repository, store id first; the store id may be null.
 */
package app.usecase

import app.repository.CartRepository

class CartUseCase(
    private val repository: CartRepository,
) {
    operator fun invoke(input: Input) = repository.getCartDetails(input.storeId, input.cartId)

    data class Input(
        val cartId: String,
        val storeId: String? = null,
    )
}
