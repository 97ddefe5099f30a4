package ui.home

import app.orders.ui.OrderTrackingViewModel

/**
 * Lets the view model's delete stand in as a (List<String>) -> Unit.
 */
internal class DeleteOrderPurchaseAnalyticsAdapter(
    private val receiver: OrderTrackingViewModel,
) : (List<String>) -> Unit {

    fun deleteByIds(p0: List<String>) {
        receiver.deleteOrderPurchaseAnalytics(p0)
    }

    override fun invoke(p1: List<String>) {
        deleteByIds(p1)
    }
}
