/*
 * A PagingSource that loads orders from ShopApi.getOrders, with limit, status group, refresh and
 * store-data flag fixed at construction, and maps each response through mapOrderList.
 * Coroutines.runPaged wraps the list as a page whose next key is page + 1, or as an error.
 */
package app.data.order

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.flow.Coroutines
import app.mapper2.mapOrderList
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import network.api.ShopApi
import okhttp3.CacheControl

/**
 * Pagination loader for the user's orders; pages are numbered from 1.
 */
class OrderListLoader(
    private val apiService: ShopApi,
    private val limit: Int,
    private val orderStatus: OrderTrackingStatus?,
    private val refresh: Boolean,
    private val includeStoreData: Boolean,
) : PagingSource<Int, OrderModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderModel> {
        // The first load carries no key, so it starts at page 1.
        val page = params.key ?: 1
        return Coroutines.runPaged(page, limit) {
            // A null mapped list becomes empty, which runPaged treats as the last page; refresh
            // sends FORCE_NETWORK to skip the HTTP cache.
            apiService.getOrders(
                page = page,
                perPage = limit,
                groupStatus = orderStatus?.value,
                includeStoreData = includeStoreData,
                cacheControl = if (refresh) CacheControl.FORCE_NETWORK.toString() else null,
            ).mapOrderList().orEmpty()
        }
    }

    /**
     * With no refresh key, a reload after invalidation starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderModel>): Int? = null
}
