/*
 * Records a purchase by handing an order purchase analytics model to the cart summary repository's
 * addOrder call and returning its result.
 */
package app.usecase

import app.repository.CartSummaryRepository
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel

class TrackPurchaseUseCase(
    private val repository: CartSummaryRepository
) {
    fun trackPurchase(orderPurchaseAnalytics: OrderPurchaseAnalyticsModel) =
        repository.addOrder(orderPurchaseAnalytics)
}
