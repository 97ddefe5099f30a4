/*
 * Defines the menu route with one query argument, a String that may be null and defaults to null
 * when absent.
 */
package app.navigation.routes

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object MenuRoute : NavRoute(route = "menu/?categoryIdOrSlug={CategoryIdOrSlugKey}") {
    override val items: List<NamedNavArgument> = listOf(
        navArgument("CategoryIdOrSlugKey") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )

    fun withCategoryIdOrSlug(categoryIdOrSlug: String? = null): MenuRoute {
        val newRoute = apply {
            // A null category is written as an empty value, e.g. menu/?categoryIdOrSlug=, while 42
            // gives menu/?categoryIdOrSlug=42; the object's own route is replaced.
            route = "menu/?categoryIdOrSlug=${categoryIdOrSlug ?: ""}"
        }
        return newRoute
    }
}
