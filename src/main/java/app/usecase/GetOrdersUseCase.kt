package app.usecase

import com.dalnotec.template.core.model.order.OrderTrackingStatus
import javax.inject.Inject
import app.repository.OrderRepository

class GetOrdersUseCase @Inject constructor(private val repository: OrderRepository) {

    operator fun invoke(
        page: Int = 1,
        pageSize: Int = 25,
        status: OrderTrackingStatus? = null,
        firstOnly: Boolean = false,
    ) = repository.getOrders(
        page,
        if (firstOnly) 1 else pageSize,
        status
    )

    /**
     * The paged order list: [limit] orders a page, of the given status group (every order when
     * null).
     */
    operator fun invoke(
        limit: Int = 25,
        orderStatus: OrderTrackingStatus? = null,
        refresh: Boolean = false,
        includeStoreData: Boolean = true,
    ) = repository.getOrderList(limit, orderStatus, refresh, includeStoreData)
}
