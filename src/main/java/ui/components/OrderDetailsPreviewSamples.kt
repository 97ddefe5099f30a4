package ui.components

import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.store3.UiOrderStatus
import ui.orderdetails.OrderDetailsPreviewProvider

/**
 * Order details for the previews of the address and item components, built from the order
 * details screen's sample order.
 */
object PreviewOrderDetailsUiModelSample {
    fun delivery(orderStatus: UiOrderStatus, lineItems: List<OrderDetailsUiModel.Item>): OrderDetailsUiModel? =
        OrderDetailsPreviewProvider.sampleOrder.copy(orderType = OrderType.Delivery, status = orderStatus, items = lineItems)
}

fun getOrderDetailsUiModel(): OrderDetailsUiModel = OrderDetailsPreviewProvider.sampleOrder
