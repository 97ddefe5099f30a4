/*
 * Defines the orders route, whose single required path argument is an order tracking status
 * rendered through toDisplayString.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute
import app.typography.toDisplayString
import com.dalnotec.template.core.model.order.OrderTrackingStatus

object OrderStatusRoute : NavRoute(route = "orders/{OrderTrackingStatusKey}") {
    override val items = listOf(
        navArgument("OrderTrackingStatusKey") {
            type = NavType.StringType
        }
    )

    fun withStatus(status: OrderTrackingStatus? = null): OrderStatusRoute {
        val newRoute = apply {
            // A null status is interpolated as the text null, giving orders/null; otherwise the
            // displayed status string fills the segment.
            route = "orders/${status?.toDisplayString()}"
        }
        return newRoute
    }
}
