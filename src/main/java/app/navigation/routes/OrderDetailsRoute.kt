/*
 * Defines the order details route, whose single path segment is a required String order id.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object OrderDetailsRoute : NavRoute(route = "order_details/{OrderIdKey}") {
    override val items = listOf(
        navArgument("OrderIdKey") {
            type = NavType.StringType
        }
    )

    fun withOrderId(id: String): OrderDetailsRoute {
        val newRoute = apply {
            // Inserts the id as is, e.g. 15 gives order_details/15.
            route = "order_details/$id"
        }
        return newRoute
    }
}
