/*
 * Deletes cart line items by unpacking an Input into store id, cart id and delete form, then
 * handing them to CartRepository.deleteCartLineItems.
 */
package app.usecase

import com.dalnotec.template.core.model.CartLineItemFormModel
import app.repository.CartRepository
import javax.inject.Inject

class DeleteCartLineItemsUseCase @Inject constructor(
    private val repository: CartRepository,
) {

    fun deleteCartLineItems(
        input: Input,
    ) = repository
        .deleteCartLineItems(
            input.storeId,
            input.cartId,
            input.deleteCartLineItemsFormModel,
        )

    /**
     * Bundles the three arguments into one value; the fields are passed in this order to the
     * repository call.
     */
    data class Input(
        val storeId: String,
        val cartId: String,
        val deleteCartLineItemsFormModel: CartLineItemFormModel.Delete,
    )
}
