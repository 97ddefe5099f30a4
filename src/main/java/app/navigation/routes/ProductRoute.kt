/*
 * Defines the product route: a required product id in the path and an optional cart line item id
 * in the query.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object ProductRoute : NavRoute(route = "products/{ProductIdKey}?cartLineItemId={CartLineItemIdKey}") {
    override val items = listOf(
        navArgument("ProductIdKey") {
            type = NavType.StringType
        },
        navArgument("CartLineItemIdKey") {
            type = NavType.StringType
            nullable = true
        }
    )

    fun withProduct(productId: String, cartLineItemId: String? = null): ProductRoute {
        val newRoute = apply {
            // A null cartLineItemId is interpolated as the text null, e.g.
            // products/7?cartLineItemId=null, and this object's own route is replaced.
            route = "products/$productId?cartLineItemId=$cartLineItemId"
        }
        return newRoute
    }
}
