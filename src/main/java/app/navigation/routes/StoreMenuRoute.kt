/*
 * Defines the store menu route: a required store id in the path and a category query argument
 * declared as a non-nullable String.
 */
package app.navigation.routes

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object StoreMenuRoute : NavRoute(route = "store_menu/{StoreIdKey}?categoryIdOrSlug={CategoryIdOrSlugKey}") {
    override val items: List<NamedNavArgument> = listOf(
        navArgument("StoreIdKey") {
            type = NavType.StringType
        },
        navArgument("CategoryIdOrSlugKey") {
            type = NavType.StringType
        }
    )

    fun withStoreAndCategory(storeId: String, categoryIdOrSlug: String? = null): StoreMenuRoute {
        val newRoute = apply {
            // A null category is written as an empty value, e.g. store 5 gives
            // store_menu/5?categoryIdOrSlug=, so the query argument is always present.
            route = "store_menu/$storeId?categoryIdOrSlug=${categoryIdOrSlug ?: ""}"
        }
        return newRoute
    }
}
