/*
 * Turns the view model's deleteOrderPurchaseAnalytics into a (List<String>) -> Unit, so invoking
 * the adapter passes the id list straight through.
 */
package ui.home

import app.orders.ui.OrderTrackingViewModel

/**
 * Function adapter for deleting order purchase analytics.
 */
internal class DeleteOrderPurchaseAnalyticsCopyAdapter(
    private val receiver: OrderTrackingViewModel,
) : (List<String>) -> Unit {

    fun deleteByIds(orders: List<String>) {
        receiver.deleteOrderPurchaseAnalytics(orders)
    }

    override fun invoke(orders: List<String>) {
        deleteByIds(orders)
    }
}
