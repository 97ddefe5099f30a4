/*
 * Sends a full replacement of one cart line item to the cart repository, unpacking Input into
 * named arguments. Input bundles the store, cart and line-item ids with the update form, so
 * callers pass one value.
 */
package app.usecase

import com.dalnotec.template.core.model.CartLineItemFormModel
import javax.inject.Inject
import app.repository.CartRepository

class UpdateCartLineItemUseCase @Inject constructor(
    private val repository: CartRepository,
) {
    operator fun invoke(input: Input) =
        repository.updateFullCartLineItem(
            storeId = input.storeId,
            cartId = input.cartId,
            lineItemId = input.lineItemId,
            updateFullCartLineItemFormModel = input.updateFullCartLineItemFormModel,
        )

    data class Input(
        val storeId: String,
        val cartId: String,
        val lineItemId: String,
        val updateFullCartLineItemFormModel: CartLineItemFormModel.UpdateFull,
    )
}
