/*
 * Defines the order tracking route: a required order id in the path and a Boolean payment-failure
 * query flag.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

class OrderTrackingRoute : NavRoute(
    route = "order_tracking/{OrderIdKey}?isOrderPaymentFailed={IsOrderPaymentFailKey}"
) {
    override val items = listOf(
        navArgument("OrderIdKey") {
            type = NavType.StringType
        },
        navArgument("IsOrderPaymentFailKey") {
            type = NavType.BoolType
            // Lets the destination resolve the flag as false when the query value is absent.
            defaultValue = false
        }
    )

    fun withOrderIdAndPaymentFailure(orderId: String, isOrderPaymentFailed: Boolean = false): OrderTrackingRoute {
        val newRoute = apply {
            // Both values are written into the path, e.g. order 9 with the defaults gives
            // order_tracking/9?isOrderPaymentFailed=false.
            route = "order_tracking/$orderId?isOrderPaymentFailed=$isOrderPaymentFailed"
        }
        return newRoute
    }
}
