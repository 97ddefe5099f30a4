/*
 * Defines the main nav graph route, which carries its start destination as a String query
 * argument; only the type is set, with no default or nullability given here.
 */
package app.navigation.routes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object MainNavGraphRoute :
    NavRoute("mainNavGraph?startDestination={StartDestinationKey}") {

    override val items get() = navArguments

    private val navArguments = listOf(
        navArgument("StartDestinationKey") {
            configureStartDestinationArg(this)
        },
    )

    private fun configureStartDestinationArg(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
    }
}
