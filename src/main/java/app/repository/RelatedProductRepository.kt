package app.repository

import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.flow.Flow

interface RelatedProductRepository {
    fun observeLastFulfillmentMethod(): Flow<FulfillmentMethod?>

    fun saveFulfillmentMethod(fulfillmentMethod: FulfillmentMethod): Flow<Unit>

    fun saveSavedAddressId(savedAddressId: String): Flow<Unit>

    fun saveLastActiveCartId(cartId: String): Flow<Unit>

    /** [saveLastActiveCartId] under the name the active-cart use case calls. */
    fun fetchRelatedProducts(cartId: String): Flow<Unit> = saveLastActiveCartId(cartId)

    fun updateProductCategories(productId: String, categoryIdList: List<String>): Flow<Unit>

    /** [updateProductCategories] under the name the related-products use case calls. */
    fun observeRelatedProducts(productId: String, categoryIdList: List<String>): Flow<Unit> =
        updateProductCategories(productId, categoryIdList)

    fun observeDayPartingProductMap(): Flow<Map<String, List<String>>>

    fun clearDayPartingProductMap(): Flow<Unit>

    /** [clearDayPartingProductMap] under the name the active-cart use case calls. */
    fun observeRelatedProducts(): Flow<Unit> = clearDayPartingProductMap()

    fun observeLastActiveCartId(): Flow<String>

    fun observeLastUsedSavedAddressId(): Flow<String>
}
