/*
 * Declares the store, time-slot and product lookups. The component builds it from StoreApi, whose
 * client carries no auth interceptor. Paged lists come back as PagingData and the rest as plain
 * lists.
 */
package app.repository

import android.location.Location
import androidx.paging.PagingData
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.StoreModel
import com.dalnotec.template.core.model.StoreTimeSlotsModel
import kotlinx.coroutines.flow.Flow

interface FulfillmentRepository {
    /**
     * forceNetwork is required here but nullable in getStoresByLocation.
     */
    fun getStore(storeId: String, forceNetwork: Boolean): Flow<StoreDetailModel>

    fun getTimeSlots(storeId: String, fulfillmentMethod: FulfillmentMethod): Flow<StoreTimeSlotsModel>

    fun getNearbyStores(radius: Int, pageSize: Int, location: Location): Flow<List<StoreModel>>

    /**
     * Although it takes a keyword, it emits pages of StoreModel.
     */
    fun searchProducts(
        keyword: String,
        radius: Int,
        defaultPageSize: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<PagingData<StoreModel>>

    /**
     * sortBy has a default, but page and perPage after it do not. A Kotlin caller that leaves out
     * sortBy must therefore pass page and perPage by name.
     */
    fun observeStoreProducts(
        storeId: String,
        fulfillmentMethod: FulfillmentMethod?,
        categoryId: String?,
        sortBy: String? = null,
        page: Int?,
        perPage: Int?,
    ): Flow<List<ProductModel>>

    fun search(
        keyword: String,
        fulfillmentMethod: FulfillmentMethod?,
        storeId: String,
        page: Int,
        perPage: Int,
    ): Flow<List<ProductModel>>

    fun getStoresWithFulfillment(
        radius: Int,
        defaultPageSize: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<PagingData<StoreModel>>

    fun getStoresByLocation(
        location: Location,
        forceNetwork: Boolean?,
        fulfillmentMethod: FulfillmentMethod,
    ): Flow<List<StoreModel>>
}
