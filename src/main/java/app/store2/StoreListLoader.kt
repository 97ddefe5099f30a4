/*
 * Pages store results from StoreApi.getNearbyStores for the Paging library, filtered by optional
 * keyword, location and fulfillment methods. load sends each request through Coroutines.runPaged,
 * and getRefreshKey picks the page to reload after invalidation.
 */
package app.store2

import android.location.Location
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.flow.Coroutines
import app.mapper2.toStoreModelList
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreModel
import network.api.StoreApi
import okhttp3.CacheControl

/**
 * Pagination loader for stores
 */
class StoreListLoader(
    private val keyword: String? = null,
    private val defaultPageSize: Int,
    private val radius: Int,
    private val location: Location?,
    private val apiService: StoreApi,
    private val forceNetwork: Boolean,
    private val fulfillmentMethodList: List<FulfillmentMethod>,
) : PagingSource<Int, StoreModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StoreModel> {
        // A null key marks the initial load, which starts from defaultPageSize.
        val nextPageNumber = params.key ?: defaultPageSize
        return Coroutines.runPaged(nextPageNumber, radius) {
            // When forceNetwork is set, FORCE_NETWORK's header text tells OkHttp's cache to skip
            // stored responses.
            val networkParam = if (forceNetwork) {
                CacheControl.FORCE_NETWORK.toString()
            } else {
                null
            }
            val storesResponse = apiService.getNearbyStores(
                page = nextPageNumber,
                pageSize = radius,
                latitude = location?.latitude,
                longitude = location?.longitude,
                keyword = keyword,
                fulfillmentMethods = fulfillmentMethodList,
                cacheControl = networkParam,
            )
            storesResponse.stores?.let { it.toStoreModelList() } ?: listOf()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, StoreModel>): Int? {
        // No anchor gives null. Otherwise it takes the closest page's prevKey plus one, or its
        // nextKey minus one: prevKey 2 gives 3, and prevKey null with nextKey 2 gives 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }
}
