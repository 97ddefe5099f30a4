package ui.home

import app.orders.ui.OrderTrackingViewModel

/**
 * Function adapter for deleting order purchase analytics.
 */
internal class DeleteOrderPurchaseAnalyticsCopyAdapter(
    private val receiver: OrderTrackingViewModel,
) : (List<Order>) -> Unit {

    fun deleteByIds(orders: List<Order>) {
        receiver.deleteOrderPurchaseAnalyticsByIds(orders)
    }

    /**
     * Invoking the adapter forwards the list unchanged to the view model's delete.
     */
    override fun invoke(orders: List<Order>) {
        deleteByIds(orders)
    }
}
