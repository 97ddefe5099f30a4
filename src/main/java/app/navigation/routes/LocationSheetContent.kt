/*
 * Fills a navigation bottom sheet with the app location sheet. It hands that sheet the permission
 * view model and three callback objects built from the navigation controller, the home view model
 * and the app state.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cart.HomeViewModel
import app.permission.LocationPermissionViewModel
import app.state.AppState
import content.LazyItemContent
import ui.components.AppLocationBottomSheet

class LocationSheetContent(
    private val locationPermissionViewModel: LocationPermissionViewModel,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel,
    private val appState: AppState
) : LazyItemContent {
    @Composable
    override fun ColumnScope.invoke(entry: NavBackStackEntry) {
        // New callback instances are built on every recomposition of this sheet, and each wraps
        // only the single dependency it needs.
        AppLocationBottomSheet(
            locationPermissionViewModel,
            CountryNotSupportedNavigateUpFunction(navController),
            UserLocationUpdateFunction(homeViewModel),
            AppSettingsDialogFunction(appState)
        )
    }
}
