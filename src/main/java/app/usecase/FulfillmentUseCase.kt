/*
 * Sends a cart's new fulfillment method to the repository, passing store id, cart id, then the
 * method.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class FulfillmentUseCase(
    private val repository: CartRepository,
) {
    operator fun invoke(input: Input) =
        repository.updateFulfillmentMethod(
            input.storeId,
            input.cartId,
            input.fulfillmentMethod,
        )

    /**
     * A null fulfillmentMethod reaches the repository unchanged.
     */
    data class Input(val cartId: String, val storeId: String, val fulfillmentMethod: FulfillmentMethod?)
}
