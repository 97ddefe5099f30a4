/*
 * Defines the product search route with an optional nullable store id query argument.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object SearchProductRoute : NavRoute(route = "search_product?storeId={StoreIdKey}") {
    override val items = listOf(
        navArgument("StoreIdKey") {
            type = NavType.StringType
            nullable = true
        }
    )

    fun withStoreId(storeId: String): SearchProductRoute {
        val newRoute = apply {
            // The store id is inserted without encoding, e.g. 3 gives search_product?storeId=3.
            route = "search_product?storeId=$storeId"
        }
        return newRoute
    }
}
