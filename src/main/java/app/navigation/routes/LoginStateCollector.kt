/*
 * Handles a logout-complete event by running signOut over the app state and the home, cart and
 * promo view models. A forced logout also reopens the home bottom sheet and navigates to the main
 * graph route.
 */
package app.navigation.routes

import androidx.navigation.NavHostController
import app.address.LogoutCompleteEventModel
import app.cart.CartViewModel
import app.cart.HomeViewModel
import promo.viewmodel.PromoCodeViewModel
import app.state.AppState

class LoginStateCollector(
    private val appState: AppState,
    private val homeViewModel: HomeViewModel,
    private val cartViewModel: CartViewModel,
    private val promoCodeViewModel: PromoCodeViewModel,
    private val navController: NavHostController
) {
    suspend fun invoke(event: LogoutCompleteEventModel) {
        val isForceLogout = event.isForceLogout
        val isGuest = event.isGuest
        // signOut runs for every event, and only a forced logout triggers the sheet and navigation
        // steps below. The guest flag only matters in that branch.
        signOut(appState, homeViewModel, cartViewModel, promoCodeViewModel)
        if (isForceLogout) {
            homeViewModel.setBottomSheetVisibility(true, isGuest)
            navController.navigateToDestinationDefaults(MainNavGraphRoute)
        }
    }
}
