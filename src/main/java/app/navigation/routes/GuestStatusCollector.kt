/*
 * Asks the home view model to show its bottom sheet, passing whether the current session is a
 * guest one. The Unit argument is ignored.
 */
package app.navigation.routes

import app.cart.HomeViewModel
import app.state.AppState
import app.util.isTrue
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticatedAsGuest

class GuestStatusCollector(
    private val appState: AppState,
    private val homeViewModel: HomeViewModel
) {
    suspend fun invoke(u: kotlin.Unit) {
        // A status other than Authenticated casts to null, so isTrue receives null rather than a
        // guest flag.
        val authenticated = appState.authStatus.value as? AuthStatus.Authenticated
        val isGuest = isTrue(authenticated?.isAuthenticatedAsGuest())

        homeViewModel.setBottomSheetVisibility(
            true,
            isGuest
        )
    }
}
