/*
 * Adds a line item to a cart through the cart repository, taking either a request to start a new
 * cart or one that targets an existing cart by id.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.CartLineItemFormModel

class AddToCartUseCase(
    private val repository: CartRepository
) {
    /**
     * Both input variants carry the same user, store and line item fields; only ExistingCart adds
     * a cart id.
     */
    sealed class CartInput {
        abstract val userId: String
        abstract val storeId: String
        abstract val addCartLineItemFormModel: CartLineItemFormModel.Add

        data class NewCart(
            override val userId: String,
            override val storeId: String,
            override val addCartLineItemFormModel: CartLineItemFormModel.Add
        ) : CartInput()
        data class ExistingCart(
            override val userId: String,
            override val storeId: String,
            override val addCartLineItemFormModel: CartLineItemFormModel.Add,
            val cartId: String
        ) : CartInput()
    }

    /**
     * A NewCart input gives the repository a null cartId, while ExistingCart passes its own id;
     * all other fields are forwarded unchanged.
     */
    fun addToCart(input: CartInput) = repository.addCartLineItem(
        userId = input.userId,
        storeId = input.storeId,
        cartId = (input as? CartInput.ExistingCart)?.cartId,
        addCartLineItemFormModel = input.addCartLineItemFormModel
    )
}
