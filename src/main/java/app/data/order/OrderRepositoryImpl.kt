/*
 * Implements OrderRepository on ShopApi: every method except getOrderList wraps one API call in
 * FlowBuilders.resultFlow and maps the response into a core model. getOrderList builds a Pager
 * whose factory creates a new OrderListLoader each time paging restarts, sharing the same
 * apiService and arguments.
 */
package app.data.order

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.mapper2.mapOrderDetails
import app.mapper2.mapOrderList
import app.mapper2.mapPaymentInfoResponse
import app.mapper2.toCartDetailsModel
import app.repository.OrderRepository
import app.util.FlowBuilders
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.PaymentInfoModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.Flow
import network.api.ShopApi

/**
 * The order endpoints of ShopApi: list (also paged), details, payment info, cancel, complete and
 * re-order.
 */
class OrderRepositoryImpl(
    private val apiService: ShopApi
) : OrderRepository {

    /**
     * The status goes as its group key (ongoing, completed, …); a status without one lists every
     * order.
     */
    override fun getOrders(
        page: Int,
        pageSize: Int,
        status: OrderTrackingStatus?
    ): Flow<List<OrderModel>?> = FlowBuilders.resultFlow {
        // Unlike the paged loader, this call sends no includeStoreData and no cache control.
        apiService.getOrders(
            page = page,
            perPage = pageSize,
            groupStatus = status?.value
        ).mapOrderList()
    }

    /**
     * The loader ignores params.loadSize and always requests limit items, so initialLoadSize is
     * kept equal to limit rather than the Paging default of three pages; with limit 20 every load,
     * the first included, asks for 20.
     */
    override fun getOrderList(
        limit: Int,
        orderStatus: OrderTrackingStatus?,
        refresh: Boolean,
        includeStoreData: Boolean
    ): Flow<PagingData<OrderModel>> = Pager(
        PagingConfig(pageSize = limit, initialLoadSize = limit),
    ) { OrderListLoader(apiService, limit, orderStatus, refresh, includeStoreData) }.flow

    /**
     * Emits the cart returned by the re-order call, mapped to CartDetailsModel.
     */
    override fun reorder(orderId: String): Flow<CartDetailsModel> = FlowBuilders.resultFlow {
        apiService.reorderOrder(orderId = orderId).toCartDetailsModel()
    }

    /**
     * forceRefresh asks the backend to check the payment again before it answers.
     */
    override fun getOrder(orderId: String, forceRefresh: Boolean?): Flow<OrderDetailsModel> =
        FlowBuilders.resultFlow {
            // forceRefresh is passed on unchanged as checkPayment, so null reaches the API call as
            // null.
            apiService.getOrderDetails(
                orderId = orderId,
                checkPayment = forceRefresh
            ).mapOrderDetails()
        }

    /**
     * Emits the order's payment info from mapPaymentInfoResponse; the flow type allows a null
     * result.
     */
    override fun observeOrder(orderId: String): Flow<PaymentInfoModel?> = FlowBuilders.resultFlow {
        apiService.getOrderPaymentInfo(orderId = orderId).mapPaymentInfoResponse()
    }

    /**
     * Sends a cancel request for the order and emits the order details mapped from that response.
     */
    override fun observeOrderDetails(orderId: String): Flow<OrderDetailsModel> = FlowBuilders.resultFlow {
        apiService.cancelOrder(orderId = orderId).mapOrderDetails()
    }

    /**
     * Sends a complete request for the order and emits the order details mapped from that
     * response.
     */
    override fun observeOrderStatus(orderId: String): Flow<OrderDetailsModel> = FlowBuilders.resultFlow {
        apiService.completeOrder(orderId = orderId).mapOrderDetails()
    }
}
