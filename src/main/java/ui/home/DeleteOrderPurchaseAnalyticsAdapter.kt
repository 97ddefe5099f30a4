package ui.home

import app.orders.ui.OrderTrackingViewModel

/**
 * Lets the view model's delete stand in as a (List<Order>) -> Unit.
 */
internal class DeleteOrderPurchaseAnalyticsAdapter(
    private val receiver: OrderTrackingViewModel,
) : (List<Order>) -> Unit {

    fun deleteByIds(p0: List<Order>) {
        receiver.deleteOrderPurchaseAnalyticsByIds(p0)
    }

    override fun invoke(p1: List<Order>) {
        deleteByIds(p1)
    }
}
