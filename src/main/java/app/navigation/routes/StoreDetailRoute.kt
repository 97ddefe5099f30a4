/*
 * Defines the store detail route, whose single path segment is a required String store id.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object StoreDetailRoute : NavRoute(route = "store_detail/{StoreIdKey}") {
    override val items = listOf(
        navArgument("StoreIdKey") {
            type = NavType.StringType
        }
    )

    fun withStoreId(id: String): StoreDetailRoute {
        val newRoute = apply {
            // Inserts the id as is, e.g. 8 gives store_detail/8.
            route = "store_detail/$id"
        }
        return newRoute
    }
}
