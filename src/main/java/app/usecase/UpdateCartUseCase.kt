/*
 * Sends a cart update to the cart repository, mapping Input's store id, cart id and form model
 * onto the named arguments of updateCart.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.UpdateCartFormModel

class UpdateCartUseCase(private val repository: CartRepository) {

    fun execute(input: Input) = repository.updateCart(
        storeId = input.storeId,
        cartId = input.cartId,
        updateCartFormModel = input.updateCartFormModel
    )

    data class Input(
        val storeId: String,
        val cartId: String,
        val updateCartFormModel: UpdateCartFormModel
    )
}
