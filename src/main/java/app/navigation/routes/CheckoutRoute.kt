/*
 * Defines the checkout route; each builder hands one value to setPendingResult under its own key
 * and returns this instance, so the calls can chain.
 */
package app.navigation.routes

import promotion.NavigationSource.OrderTracking
import promotion.PromotionItem
import app.state3.NavRoute

class CheckoutRoute : NavRoute(route = "checkout") {
    /**
     * A null source is passed on as is.
     */
    fun withCheckoutSource(source: OrderTracking?): CheckoutRoute {
        setPendingResult("CheckoutNavigationSourceKey" to source)
        return this
    }

    fun withPromotionsResult(value: PromotionItem): CheckoutRoute {
        setPendingResult("UpdateCartPromotionsResultParcelableKey" to value)
        return this
    }
}
