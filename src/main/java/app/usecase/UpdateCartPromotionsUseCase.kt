/*
 * Sends a cart promotions update to the cart repository using the identifiers and form held in
 * Input.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.UpdateCartPromotionsFormModel

class UpdateCartPromotionsUseCase(private val repository: CartRepository) {

    fun execute(input: Input) =
        repository.updateCartPromotions(
            storeId = input.storeId,
            cartId = input.cartId,
            updateCartPromotionsFormModel = input.updateCartPromotionsFormModel
        )

    /**
     * Positional construction takes cartId before storeId, unlike UpdateCartUseCase.Input.
     */
    data class Input(
        val cartId: String,
        val storeId: String,
        val updateCartPromotionsFormModel: UpdateCartPromotionsFormModel
    )
}
