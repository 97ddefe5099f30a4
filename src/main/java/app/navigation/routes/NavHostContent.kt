/*
 * Builds the app's navigation host. The main, onboarding and auth graphs come from external
 * builders, and the remaining dialog, screen and bottom-sheet destinations are registered inline.
 * Each inline destination creates its content object with the dependencies it needs and invokes it
 * with the back-stack entry. Every view model and state holder arrives through the constructor and
 * is shared by all destinations that receive it. After the host, a progress dialog that cannot be
 * dismissed is drawn whenever the dialog state holds true.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import analytics.AnalyticsTracker
import app.auth.guest.GuestRegistrationViewModel
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.StoreLocatorViewModel
import app.cart.flows.StoreMenuViewModel
import app.checkout.nav.addOnboardingDestinations
import app.checkout.nav.buildAuthNavGraph
import app.checkout.nav.buildMainNavGraph
import app.orders.ui.OrderTrackingViewModel
import payment.savedmethods.SavedPaymentViewModel
import app.permission.LocationPermissionViewModel
import promo.viewmodel.PromoCodeViewModel
import app.state.AppState
import app.store3.NotificationData
import app.store3.RemoteConfigUiModel
import app.brand.BrandConfiguration
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel
import navigation.extension.bottomSheet
import navigation.extension.composable
import navigation.extension.dialog
import promotion2.PromotionViewModel

/**
 * The State parameters are passed down as State objects rather than read values, so destination
 * content reads whatever value is current when it composes. showDialogState is both handed to the
 * authentication sheet and read below to drive the progress overlay.
 */
class NavHostContent(
    private val navController: NavHostController,
    private val startDestination: String,
    private val appState: AppState,
    private val cartViewModel: CartViewModel,
    private val storeMenuViewModel: StoreMenuViewModel,
    private val homeViewModel: HomeViewModel,
    private val locationPermissionViewModel: LocationPermissionViewModel,
    private val promotionViewModel: PromotionViewModel,
    private val promoCodeViewModel: PromoCodeViewModel,
    private val savedPaymentViewModel: SavedPaymentViewModel,
    private val orderTrackingViewModel: OrderTrackingViewModel,
    private val notificationData: NotificationData,
    private val onFinish: () -> Unit,
    private val storeLocatorViewModel: StoreLocatorViewModel,
    private val context: Context,
    private val sessionState: androidx.compose.runtime.State<UserProfileModel?>,
    private val userState: androidx.compose.runtime.State<List<AddressModel>>,
    private val pairingState: androidx.compose.runtime.State<BrandConfiguration>,
    private val feedbackState: androidx.compose.runtime.State<RemoteConfigUiModel?>,
    private val guestRegistrationViewModel: GuestRegistrationViewModel,
    private val isGuestEnabled: Boolean,
    private val authState: androidx.compose.runtime.State<AuthStatus>,
    private val showDialogState: androidx.compose.runtime.State<Boolean?>,
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * It emits the host first and then, conditionally, the overlay dialog. Reading
     * showDialogState.value in this function subscribes it to that state, so a change recomposes
     * it and adds or removes the dialog.
     */
    @Composable
    operator fun invoke() {
        // The builder lambda registers destinations, and each content lambda runs only when its
        // route is shown, so content objects are created then. The signOut lambda passed to the
        // main graph uses the same four objects as LoginStateCollector. LocationSheetContent and
        // LoggedOutSheetContent define invoke as a ColumnScope extension, so they are called
        // inside with(...) using the bottom-sheet scope as receiver.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize(),
            builder = {
                buildMainNavGraph(
                    navController,
                    appState,
                    cartViewModel,
                    storeMenuViewModel,
                    homeViewModel,
                    locationPermissionViewModel,
                    promotionViewModel,
                    promoCodeViewModel,
                    savedPaymentViewModel,
                    orderTrackingViewModel,
                    notificationData,
                    onFinish,
                    { signOut(appState, homeViewModel, cartViewModel, promoCodeViewModel) }
                )
                
                addOnboardingDestinations(
                    navController, 
                    homeViewModel, 
                    storeLocatorViewModel, 
                    locationPermissionViewModel, 
                    appState
                )
                
                buildAuthNavGraph(
                    navController,
                    appState,
                    homeViewModel,
                    cartViewModel
                )
                
                dialog(AppSettingsRoute.INSTANCE) { AppSettingsDialogContent(context, navController)(it) }
                dialog(CheckoutEmptyCartDialogRoute.INSTANCE) { EmptyCartDialogContent(homeViewModel, context, navController)(it) }
                dialog(ApplyOffersEmptyCartRoute) { ApplyOffersEmptyCartContent(homeViewModel, promotionViewModel, navController, promoCodeViewModel, context)(it) }
                composable(WaitingForLocationRoute) { LocationRequestingContent(appState, homeViewModel, navController, storeLocatorViewModel, sessionState, userState, pairingState)(this, it) }
                composable(UnsupportedCountryRoute) { CountryNotSupportedContent(homeViewModel, appState, navController, storeLocatorViewModel, sessionState, userState, pairingState)(this, it) }
                bottomSheet(NoStoreAvailableSheetRoute.INSTANCE) { NoStoreAvailableSheetContent(navController)(this, it) }
                bottomSheet(AppLocationBottomSheetRoute.INSTANCE) { with(LocationSheetContent(locationPermissionViewModel, navController, homeViewModel, appState)) { invoke(it) } }
                bottomSheet(ForceLoggedOutBottomSheetRoute.INSTANCE) { with(LoggedOutSheetContent(navController)) { invoke(it) } }
                bottomSheet(FeedbackSheetRoute.INSTANCE) { FeedbackSheetContent(navController, context, pairingState, feedbackState)(this, it) }
                bottomSheet(AuthenticationBottomSheetRoute.INSTANCE) { AuthenticationSheetContent(navController, guestRegistrationViewModel, appState, homeViewModel, context, isGuestEnabled, promotionViewModel, promoCodeViewModel, pairingState, authState, analyticsTracker, showDialogState)(this, it) }
            }
        )
        
        // A null state shows no dialog. The dialog comes after NavHost, so it covers whichever
        // destination is showing.
        if (showDialogState.value == true) {
            // Both dismiss flags are false and onDismissRequest does nothing, so neither a back
            // press nor an outside tap closes this dialog. It goes away only when showDialogState
            // stops being true and this branch leaves composition.
            androidx.compose.ui.window.Dialog(
                onDismissRequest = {},
                properties = androidx.compose.ui.window.DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                content = {
                    androidx.compose.material3.Surface(
                        modifier = Modifier.size(160.dp),
                        color = androidx.compose.material3.MaterialTheme.colorScheme.surface,
                        shape = androidx.compose.ui.graphics.RectangleShape
                    ) {
                        // The 36 dp padding on each side leaves an 88 dp area for the indicator
                        // inside the 160 dp square surface (160 − 2 × 36).
                        app.ui.components.AppPrimaryCircularProgressIndicator(modifier = Modifier.padding(36.dp))
                    }
                }
            )
        }
    }
}
