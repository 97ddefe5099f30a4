/*
 * Hosts the navigation graph inside a modal bottom-sheet layout and connects home view-model event
 * streams to navigation. Every view model is passed to NavHostContent, along with a State wrapper
 * for each changing input, and the composable it returns is drawn as the sheet layout's content.
 * Log-out and content-card events are forwarded to collectors that are remembered against the
 * objects they use. A separate effect turns a logged-out sheet request into a forced log-out, and
 * then into opening ForceLoggedOutBottomSheetRoute.
 */
package app.navigation.routes

import android.content.Context
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.first
import app.theme.AppTheme as AppTheme2
import app.util.collectAsEffect
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.StoreLocatorViewModel
import app.cart.flows.StoreMenuViewModel
import app.auth.guest.GuestRegistrationViewModel
import app.permission.LocationPermissionViewModel
import app.state.AppState
import app.store3.NotificationData
import app.orders.ui.OrderTrackingViewModel
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import analytics.AnalyticsTracker
import app.brand.BrandConfiguration
import app.store3.RemoteConfigUiModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.UserProfileModel

/**
 * The plain values that screens read are wrapped with rememberUpdatedState before being passed
 * down, while view models, callbacks and guestLoggedIn are forwarded unchanged.
 */
@Composable
internal fun AppNavigationContent(
    bottomSheetNavigator: BottomSheetNavigator,
    appViewModel: HomeViewModel,
    appState: AppState,
    cartSharedViewModel: CartViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    navController: NavHostController,
    initialRoute: String,
    storeMenuViewModel: StoreMenuViewModel,
    locationPermissionViewModel: LocationPermissionViewModel,
    promotionViewModel: PromotionViewModel,
    savedPaymentViewModel: SavedPaymentViewModel,
    ordersViewModel: OrderTrackingViewModel,
    notificationDataUiModel: NotificationData,
    onClickCustomerService: () -> Unit,
    storeLocatorViewModel: StoreLocatorViewModel,
    context: Context,
    userProfile: UserProfileModel?,
    userAddresses: List<AddressModel>,
    brandConfiguration: BrandConfiguration,
    sessionState: RemoteConfigUiModel?,
    guestRegistrationViewModel: GuestRegistrationViewModel,
    guestLoggedIn: Boolean,
    authStatus: AuthStatus,
    showGuestRegistration: Boolean?,
    analyticsTracker: AnalyticsTracker
) {
    val homeViewModel = appViewModel
    val cartViewModel = cartSharedViewModel
    val promoCodeViewModel = promotionCacheSharedViewModel
    // The graph's content reads these as State, so each composes with the latest value.
    val userProfileState = rememberUpdatedState(userProfile)
    val userAddressesState = rememberUpdatedState(userAddresses)
    val brandConfigurationState = rememberUpdatedState(brandConfiguration)
    val sessionStateState = rememberUpdatedState(sessionState)
    val authStatusState = rememberUpdatedState(authStatus)
    val showGuestRegistrationState = rememberUpdatedState(showGuestRegistration)
    // NavHostContent(...) returns a composable function, and the trailing () invokes it inside the
    // sheet layout's content slot.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = AppTheme2.shapes.bottomSheet,
        content = {
            NavHostContent(
                navController,
                initialRoute,
                appState,
                cartViewModel,
                storeMenuViewModel,
                homeViewModel,
                locationPermissionViewModel,
                promotionViewModel,
                promoCodeViewModel,
                savedPaymentViewModel,
                ordersViewModel,
                notificationDataUiModel,
                onClickCustomerService,
                storeLocatorViewModel,
                context,
                userProfileState,
                userAddressesState,
                brandConfigurationState,
                sessionStateState,
                guestRegistrationViewModel,
                guestLoggedIn,
                authStatusState,
                showGuestRegistrationState,
                analyticsTracker
            )()
        }
    )
    // Keyed on the five objects it receives, so a new collector is built only when one of them
    // changes, and events always reach a collector holding the current references.
    val loginStateCollector = remember(
        appState,
        homeViewModel,
        cartViewModel,
        promoCodeViewModel,
        navController
    ) {
        LoginStateCollector(appState, homeViewModel, cartViewModel, promoCodeViewModel, navController)
    }
    // Each log-out event is handed to the collector as it is emitted.
    homeViewModel.logOutEvents.collectAsEffect { loginStateCollector.invoke(it) }
    // Rebuilt only when appState or homeViewModel changes.
    val guestStatusCollector = remember(appState, homeViewModel) {
        GuestStatusCollector(appState, homeViewModel)
    }
    homeViewModel.contentCardsEvents.collectAsEffect { guestStatusCollector.invoke(it) }
    // A refused token refresh asks for the logged-out sheet: a signed-in session ends first (a
    // forced logout; the request stays set meanwhile), then the sheet opens over main.
    val logoutSheetRequest by homeViewModel.bottomSheetVisibilityFlow.collectAsState()
    // Keyed on both the request and whether the user is authenticated, so the auth change caused
    // by the forced log-out relaunches this effect, which then takes the signed-out branch.
    LaunchedEffect(logoutSheetRequest, authStatus.isAuthenticated()) {
        // The request destructures as a pair: visibility first, then whether it concerns a guest.
        val (visible, isGuest) = logoutSheetRequest
        if (visible && authStatus.isAuthenticated()) homeViewModel.logOut(forceLogout = true, guest = isGuest)
        else if (visible) {
            // Signed out, the app goes through start to main again; the sheet waits for main.
            navController.currentBackStackEntryFlow.first { it.destination.route == AccountDeletedRoute.routePattern }
            // Clearing the request before navigating means the relaunch this causes sees visible
            // as false and does nothing, so the sheet is not opened a second time.
            homeViewModel.setBottomSheetVisibility(false, isGuest)
            navController.navigateTo(ForceLoggedOutBottomSheetRoute.INSTANCE)
        }
    }
}
