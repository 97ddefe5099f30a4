/*
 * Defines the main screen's route with one Boolean query argument that falls back to false when
 * the link leaves it out.
 */
package app.navigation.routes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object AccountDeletedRoute :
    NavRoute("main?is_account_deleted={IsAccountDeletedKey}") {

    override val items get() = navArguments

    private val navArguments = listOf(
        navArgument("IsAccountDeletedKey") {
            configureAccountDeletedArg(this)
        },
    )

    private fun configureAccountDeletedArg(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.BoolType
        navArgumentBuilder.defaultValue = false
    }

    /**
     * apply returns this same singleton object, so calls can be chained; for true, updateRoute
     * receives main?is_account_deleted=true.
     */
    fun withAccountDeleted(isAccountDeleted: Boolean = false) =
        apply {
            updateRoute("main?is_account_deleted=$isAccountDeleted")
        }
}
