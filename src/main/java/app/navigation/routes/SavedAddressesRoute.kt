/*
 * Defines the saved addresses route with one Boolean query flag that defaults to false.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object SavedAddressesRoute : NavRoute(route = "saved_addresses?is_chooser={IsSavedAddressChooserKey}") {
    override val items = listOf(
        navArgument("IsSavedAddressChooserKey") {
            type = NavType.BoolType
            defaultValue = false
        }
    )

    fun withChooser(isChooser: Boolean = false): SavedAddressesRoute {
        val newRoute = apply {
            // Writes the flag into this object's own route, e.g. true gives
            // saved_addresses?is_chooser=true.
            route = "saved_addresses?is_chooser=$isChooser"
        }
        return newRoute
    }
}
