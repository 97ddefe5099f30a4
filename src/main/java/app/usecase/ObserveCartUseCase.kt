/*
 * Fetches cart details from the repository, store id first; here the store id is required.
 */
package app.usecase

import app.repository.CartRepository

class ObserveCartUseCase(
    private val repository: CartRepository,
) {
    operator fun invoke(input: Input) = repository.getCartDetails(input.storeId, input.cartId)

    data class Input(
        val cartId: String,
        val storeId: String,
    )
}
