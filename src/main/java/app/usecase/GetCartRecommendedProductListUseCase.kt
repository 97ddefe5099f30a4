/*
 * Fetches a cart's recommended products by forwarding the store id, cart id and fulfillment method
 * from Params to the cart repository.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class GetCartRecommendedProductListUseCase(
    private val repository: CartRepository,
) {
    fun execute(params: Params) = repository.getRecommendedProducts(
        storeId = params.storeId,
        cartId = params.cartId,
        fulfillmentMethod = params.fulfillmentMethod,
    )

    /**
     * fulfillmentMethod may be null and is passed on unchanged.
     */
    data class Params(
        val cartId: String,
        val storeId: String,
        val fulfillmentMethod: FulfillmentMethod?,
    )
}
