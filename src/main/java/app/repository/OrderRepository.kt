package app.repository

import androidx.paging.PagingData
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.PaymentInfoModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.Flow

/**
 * The order endpoints of ShopApi, implemented by [app.data.order.OrderRepositoryImpl].
 */
interface OrderRepository {
    fun getOrders(page: Int, pageSize: Int, status: OrderTrackingStatus?): Flow<List<OrderModel>?>

    /** The order list page by page, [limit] orders a page; refresh skips the HTTP cache. */
    fun getOrderList(
        limit: Int,
        orderStatus: OrderTrackingStatus?,
        refresh: Boolean,
        includeStoreData: Boolean
    ): Flow<PagingData<OrderModel>>

    /** Puts the order's items into a new cart, which comes back. */
    fun reorder(orderId: String): Flow<CartDetailsModel>

    fun getOrder(orderId: String, forceRefresh: Boolean? = null): Flow<OrderDetailsModel>

    /** The order's payment info. */
    fun observeOrder(orderId: String): Flow<PaymentInfoModel?>

    /** Cancels the order. */
    fun observeOrderDetails(orderId: String): Flow<OrderDetailsModel>

    /** Completes the order. */
    fun observeOrderStatus(orderId: String): Flow<OrderDetailsModel>
}
