package app.repository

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

    fun getOrder(orderId: String, forceRefresh: Boolean? = null): Flow<OrderDetailsModel>

    /** The order's payment info. */
    fun observeOrder(orderId: String): Flow<PaymentInfoModel?>

    /** Cancels the order. */
    fun observeOrderDetails(orderId: String): Flow<OrderDetailsModel>

    /** Completes the order. */
    fun observeOrderStatus(orderId: String): Flow<OrderDetailsModel>
}
