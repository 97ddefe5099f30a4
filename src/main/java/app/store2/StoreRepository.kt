/*
 * Implements FulfillmentRepository on top of StoreApi. One-shot lookups wrap a single API call in
 * FlowBuilders.flowRun and map the response to core models. The two paged lists build a Pager
 * whose factory creates a fresh StoreListLoader for each paging generation. Product listing and
 * product search share getProducts and differ only in the filters they pass. Where forceNetwork is
 * set, requests carry OkHttp's FORCE_NETWORK cache-control text.
 */
package app.store2

import android.location.Location
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.util.FlowBuilders
import app.mapper2.ProductListMapper
import app.mapper2.StoreDetailMapper
import app.mapper2.toStoreModelList
import app.mapper2.toStoreTimeSlotsModel
import app.repository.FulfillmentRepository
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreModel
import kotlinx.coroutines.flow.Flow
import network.api.StoreApi
import okhttp3.CacheControl

class StoreRepository(
    private val apiService: StoreApi,
) : FulfillmentRepository {
    override fun getStore(
        storeId: String,
        forceNetwork: Boolean,
    ) = FlowBuilders.flowRun {
        // False sends null, so the detail request carries no cache-control override.
        val networkParam = if (forceNetwork) {
            CacheControl.FORCE_NETWORK.toString()
        } else {
            null
        }

        apiService.getStoreDetail(storeId = storeId, cacheControl = networkParam).let {
            StoreDetailMapper.toStoreDetailModel(it)
        }
    }

    override fun getTimeSlots(
        storeId: String,
        fulfillmentMethod: FulfillmentMethod,
    ) = FlowBuilders.flowRun {
        // This call never passes a cache-control value.
        apiService.getStoreTimeSlots(
            storeId = storeId,
            fulfillmentMethod = fulfillmentMethod,
        ).let {
            it.toStoreTimeSlotsModel()
        }
    }

    override fun getNearbyStores(
        radius: Int,
        pageSize: Int,
        location: Location,
    ) = FlowBuilders.flowRun {
        val storesResponse = apiService.getNearbyStores(
            page = radius,
            pageSize = pageSize,
            latitude = location.latitude,
            longitude = location.longitude,
        )

        // A response with no stores list gives an empty list instead of null.
        storesResponse.stores?.let { it.toStoreModelList() } ?: listOf()
    }

    /**
     * Pager calls the lambda each time it needs a new loader, such as after a refresh, so each
     * generation gets its own StoreListLoader with the same arguments. With prefetchDistance 1,
     * the next page is requested only when access comes within one item of the loaded end.
     */
    override fun searchProducts(
        keyword: String,
        radius: Int,
        defaultPageSize: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<PagingData<StoreModel>> = Pager(
        PagingConfig(
            pageSize = defaultPageSize,
            prefetchDistance = 1,
        ),
    ) { createStoreSearch(keyword, radius, defaultPageSize, location, forceNetwork, fulfillmentMethodList) }.flow

    /**
     * Lists a store's products through getProducts with no search text; null arguments go to the
     * API unchanged.
     */
    override fun observeStoreProducts(
        storeId: String,
        fulfillmentMethod: FulfillmentMethod?,
        menuId: String?,
        sortBy: String?,
        page: Int?,
        pageSize: Int?,
    ) = getProducts(storeId, fulfillmentMethod, menuId, sortBy, page, pageSize, search = null)

    /**
     * One page of the store's products whose text matches the keyword.
     */
    override fun search(
        keyword: String,
        fulfillmentMethod: FulfillmentMethod?,
        storeId: String,
        page: Int,
        perPage: Int,
    ) = getProducts(storeId, fulfillmentMethod, menuId = null, sortBy = null, page, perPage, search = keyword)

    /**
     * Shared by observeStoreProducts and search; search passes null menuId and sortBy, so only its
     * keyword, page and page size narrow the list.
     */
    private fun getProducts(
        storeId: String,
        fulfillmentMethod: FulfillmentMethod?,
        menuId: String?,
        sortBy: String?,
        page: Int?,
        pageSize: Int?,
        search: String?,
    ) = FlowBuilders.flowRun {
        apiService.getProducts(
            storeId = storeId,
            menuId = menuId,
            sortBy = sortBy,
            page = page,
            pageSize = pageSize,
            fulfillmentMethod = fulfillmentMethod,
            search = search,
        ).let {
            ProductListMapper.toProductModels(it)
        }
    }

    /**
     * Same paging setup as searchProducts, but without a keyword, so the loader keeps its null
     * keyword default.
     */
    override fun getStoresWithFulfillment(
        radius: Int,
        defaultPageSize: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<PagingData<StoreModel>> = Pager(
        PagingConfig(
            pageSize = defaultPageSize,
            prefetchDistance = 1,
        ),
    ) { createNearbyStoreList(radius, defaultPageSize, location, forceNetwork, fulfillmentMethodList) }.flow

    override fun getStoresByLocation(
        location: Location,
        forceNetwork: Boolean?,
        fulfillmentMethod: FulfillmentMethod,
    ) = FlowBuilders.flowRun {
        // The nullable forceNetwork goes through isTrue before reaching the API. Unlike getStore,
        // this call passes the flag itself instead of a cache-control string.
        apiService.getStoresByLocation(
            forceNetwork = forceNetwork.isTrue(),
            latitude = location.latitude,
            longitude = location.longitude,
            fulfillmentMethod = fulfillmentMethod,
        ).stores?.let {
            it.toStoreModelList()
        } ?: listOf()
    }

    /**
     * Builds the loader for getStoresWithFulfillment, with no keyword.
     */
    private fun createNearbyStoreList(
        defaultPageSize: Int,
        radius: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ) = StoreListLoader(
        defaultPageSize = defaultPageSize,
        radius = radius,
        location = location,
        apiService = apiService,
        forceNetwork = forceNetwork,
        fulfillmentMethodList = fulfillmentMethodList,
    )

    /**
     * Builds the loader for searchProducts and passes the keyword through.
     */
    private fun createStoreSearch(
        keyword: String,
        radius: Int,
        defaultPageSize: Int,
        location: Location?,
        forceNetwork: Boolean,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ) = StoreListLoader(
        keyword = keyword,
        defaultPageSize = radius,
        radius = defaultPageSize,
        location = location,
        apiService = apiService,
        forceNetwork = forceNetwork,
        fulfillmentMethodList = fulfillmentMethodList,
    )
}
