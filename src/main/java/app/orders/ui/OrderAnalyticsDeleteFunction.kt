/*
 * Forwards a list of strings to the view model's purchase-analytics deletion, as a plain function
 * value.
 */
package app.orders.ui

class OrderAnalyticsDeleteFunction(
    private val receiver: OrderTrackingViewModel,
) : Function1<List<String>, Unit> {
    override fun invoke(p1: List<String>) {
        receiver.deleteOrderPurchaseAnalytics(p1)
    }
}
