/*
 * Fetches a cart's promotions by passing the store and cart ids from Params on to the cart
 * repository.
 */
package app.usecase

import app.repository.CartRepository

class GetCartPromotionListUseCase(
    private val repository: CartRepository,
) {
    fun execute(params: Params) = repository.getCartPromotions(
        storeId = params.storeId,
        cartId = params.cartId,
    )

    data class Params(
        val cartId: String,
        val storeId: String,
    )
}
