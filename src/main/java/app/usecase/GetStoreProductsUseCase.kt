package app.usecase

import app.repository.FulfillmentRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class GetStoreProductsUseCase(
    private val repository: FulfillmentRepository
) {
    /**
     * Unlike GetCategoryProductsUseCase.Input, categoryId is required here, while
     * fulfillmentMethod may be null.
     */
    data class StoreProductsInput(
        val storeId: String,
        val categoryId: String,
        val page: Int,
        val pageSize: Int,
        val fulfillmentMethod: FulfillmentMethod?
    )

    /**
     * A null fulfillmentMethod is forwarded as is, not defaulted.
     */
    fun observeStoreProducts(
        input: StoreProductsInput
    ) = repository.getProducts(
        storeId = input.storeId,
        fulfillmentMethod = input.fulfillmentMethod,
        menuId = input.categoryId,
        sortBy = null,
        page = input.page,
        pageSize = input.pageSize
    )
}
