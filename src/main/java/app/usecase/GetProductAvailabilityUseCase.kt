/*
 * Fetches product details for one product in one store through the product repository; the
 * fulfillment method may be null and is passed on unchanged.
 */
package app.usecase

import app.repository.ProductRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class GetProductAvailabilityUseCase(
    private val repository: ProductRepository
) {
    fun observeAvailability(
        storeId: String,
        productId: String,
        method: FulfillmentMethod?
    ) = repository.getProductDetails(storeId, productId, method)
}
