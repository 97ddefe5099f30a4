package app.repository

import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.flow.Flow

interface RelatedProductRepository {
    fun observeLastFulfillmentMethod(): Flow<FulfillmentMethod?>

    fun saveFulfillmentMethod(fulfillmentMethod: FulfillmentMethod): Flow<Unit>

    fun saveSavedAddressId(savedAddressId: String): Flow<Unit>

    fun saveLastActiveCartId(cartId: String): Flow<Unit>

    fun updateProductCategories(productId: String, categoryIdList: List<String>): Flow<Unit>

    fun observeDayPartingProductMap(): Flow<Map<String, List<String>>>

    fun clearDayPartingProductMap(): Flow<Unit>

    fun observeLastActiveCartId(): Flow<String>

    fun observeLastUsedSavedAddressId(): Flow<String>
}
