/*
 * Defines a route whose path holds one required Boolean argument, filled in by
 * withRequestNavigateUp.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object BrivoNorRoute : NavRoute(route = "order_preferences/{RequestNavigateUpKey}") {
    override val items = listOf(
        navArgument("RequestNavigateUpKey") {
            type = NavType.BoolType
        }
    )

    /**
     * Writes the value into this object's own route, e.g. true gives order_preferences/true, and
     * the default gives order_preferences/false.
     */
    fun withRequestNavigateUp(requestNavigateUp: Boolean = false): BrivoNorRoute {
        val newRoute = apply {
            route = "order_preferences/$requestNavigateUp"
        }
        return newRoute
    }
}
