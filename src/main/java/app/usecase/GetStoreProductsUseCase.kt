/*
 * Streams the products of one store and category from the fulfillment repository, using an Input
 * value that carries paging and an optional fulfillment method.
 */
package app.usecase

import app.repository.FulfillmentRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class GetStoreProductsUseCase(
    private val repository: FulfillmentRepository
) {
    /**
     * categoryId is required here, unlike the nullable one in GetCategoryProductsUseCase, while a
     * null fulfillmentMethod is forwarded as is.
     */
    data class Input(
        val storeId: String,
        val categoryId: String,
        val page: Int,
        val perPage: Int,
        val fulfillmentMethod: FulfillmentMethod?
    )

    fun observeStoreProducts(
        input: Input
    ) = repository.observeStoreProducts(
        storeId = input.storeId,
        fulfillmentMethod = input.fulfillmentMethod,
        categoryId = input.categoryId,
        page = input.page,
        perPage = input.perPage
    )
}
