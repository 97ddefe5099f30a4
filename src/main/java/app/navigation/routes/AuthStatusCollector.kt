/*
 * Takes each pair of authenticated status and user profile from guest registration and applies it
 * in a set order: the app state gets the status, the home view model gets the profile, and then
 * the controller navigates up.
 */
package app.navigation.routes

import androidx.navigation.NavHostController

import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel

import app.cart.HomeViewModel
import app.state.AppState

// Saves the authenticated user and closes the auth sheet.
internal class AuthStatusCollector(private val appState: AppState, private val homeViewModel: HomeViewModel, private val navController: NavHostController) : suspend (Pair<AuthStatus.Authenticated, UserProfileModel>) -> Unit {
    override suspend operator fun invoke(
        pair: Pair<AuthStatus.Authenticated, UserProfileModel>,
    ) {
        val (authStatus, user) = pair
        appState.updateAuthStatus(authStatus)
        homeViewModel.setUserProfile(user)
        // Navigation comes last, so the status and profile are already stored when the sheet
        // closes.
        navController.navigateAppDestinationUp()
    }
}
