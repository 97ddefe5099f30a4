/*
 * Shows the logged-out bottom sheet with two actions. One pops back up the navigation stack, and
 * the other navigates to the login route through navigateToDestinationDefaults.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.components.AppLoggedOutBottomSheet
import content.LazyItemContent

class LoggedOutSheetContent(
    private val navController: NavHostController
) : LazyItemContent {
    @Composable
    override fun ColumnScope.invoke(entry: NavBackStackEntry) {
        AppLoggedOutBottomSheet(
            { navController.navigateUp() },
            { navController.navigateToDestinationDefaults(LoginRoute.INSTANCE) }
        )
    }
}
