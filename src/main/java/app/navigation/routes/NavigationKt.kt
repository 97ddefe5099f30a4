/*
 * Builds the app's top-level navigation composable and a sign-out helper that resets shared view
 * models to an anonymous session. AppNavigation collects profile, address, session, country, brand
 * and auth flows from HomeViewModel and AppState, and runs effects keyed on them. Those effects
 * forward notification ids to analytics, hide the bottom sheet for some guests, open marketing
 * consent and ask Braze to show in-app messages on each route change. It then provides brand
 * config, app config and the analytics tracker as composition locals and hands everything to
 * AppNavigationContent.
 */
package app.navigation.routes

import com.google.accompanist.navigation.material.BottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.shouldShowMarketingConsent
import app.store3.NotificationData
import app.state.AppState
import app.state.rememberRensavelAppState
import app.cart.flows.StoreMenuViewModel
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.StoreLocatorViewModel
import app.auth.guest.GuestRegistrationViewModel
import app.permission.LocationPermissionViewModel
import app.orders.ui.OrderTrackingViewModel
import app.resources.InAppMessageDisplayController
import app.util.collectAsEffect
import app.util.orFalse
import app.state3.NavRoute
import analytics.AnalyticsEventForwarder
import analytics.AnalyticsTracker
import analytics.LocalAnalyticsTracker
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import app.brand.LocalBrandConfig
import config.LocalAppConfig
import config.toAppConfig

/**
 * Resets the app, cart and promo state to an anonymous session.
 */
internal fun signOut(
    appState: AppState,
    appViewModel: HomeViewModel,
    cartViewModel: CartViewModel,
    promoViewModel: PromoCodeViewModel
) {
    // Clears the auth status together with the profile, address list and selected address held by
    // HomeViewModel.
    appState.updateAuthStatus(AuthStatus.Anonymous)
    appViewModel.setUserProfile(null)
    appViewModel.setUserAddressList(emptyList())
    appViewModel.selectAddress(null)

    // The cart is reloaded for the Anonymous status with a null second argument, and only then
    // emptied with clearCart.
    cartViewModel.loadCart(AuthStatus.Anonymous, null)
    cartViewModel.clearCart()

    // Both the manually entered promo code and the cached one are cleared, so neither carries over
    // to the next session.
    promoViewModel.clearManualPromoCode()
    promoViewModel.clearCachePromoCode()

    // Analytics order source and order-again entry point both go back to STANDARD.
    appViewModel.setAnalyticsOrderParams(
        AnalyticsOrderSourceParam.STANDARD,
        AnalyticsOrderAgainEntryPointParam.STANDARD
    )
}

/**
 * Entry composable for navigation: appState defaults to one remembered from initialAuthStatus and
 * navController, the screen view models default to Hilt-provided instances, and the start route
 * defaults to MainNavGraphRoute.route.
 */
@Composable
fun AppNavigation(
    initialAuthStatus: AuthStatus,
    initialCountryCode: String,
    notificationDataUiModel: NotificationData,
    bottomSheetNavigator: BottomSheetNavigator,
    analyticsTracker: AnalyticsTracker,
    navController: NavHostController,
    ordersViewModel: OrderTrackingViewModel,
    cartSharedViewModel: CartViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    appViewModel: HomeViewModel,
    onClickCustomerService: () -> Unit,
    appState: AppState = rememberRensavelAppState(initialAuthStatus, navController = navController),
    storeMenuViewModel: StoreMenuViewModel = hiltViewModel(),
    guestRegistrationViewModel: GuestRegistrationViewModel = hiltViewModel(),
    storeLocatorViewModel: StoreLocatorViewModel = hiltViewModel(),
    locationPermissionViewModel: LocationPermissionViewModel = hiltViewModel(),
    promotionViewModel: PromotionViewModel = hiltViewModel(),
    savedPaymentViewModel: SavedPaymentViewModel = hiltViewModel(),
    initialRoute: String = MainNavGraphRoute.route,
) {
    // Each non-null emitted value becomes the tracker's instance id, but only when the tracker is
    // an AnalyticsEventForwarder; otherwise the value is dropped.
    appViewModel.notificationMessageFlow.collectAsEffect {
        if (it != null) (analyticsTracker as? AnalyticsEventForwarder)?.setInstanceId(it)
    }

    val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
    val userAddresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
    val sessionState by appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()
    val countryCode by appViewModel.countryCodeFlow.collectAsStateWithLifecycle()
    val authStatus by appState.authStatus.collectAsStateWithLifecycle()

    // The safe call yields null while no session state exists, and orFalse reduces that to a plain
    // Boolean.
    val guestLoggedIn = sessionState?.isGuestExperienceEnabled.orFalse()

    // Re-runs on every change of authStatus or sessionState. It hides the bottom sheet only when
    // all three hold: the user is a guest, a session state has arrived, and its guest experience
    // flag is off. A guest with a null session state triggers nothing.
    LaunchedEffect(authStatus, sessionState) {
        if (authStatus.isAuthenticatedAsGuest() && sessionState != null && !guestLoggedIn) {
            appViewModel.setBottomSheetVisibility(false, true)
        }
    }

    // Runs again for each newly emitted profile, so a later profile that still needs consent
    // navigates to MarketingConsentRoute again.
    LaunchedEffect(userProfile) {
        if (userProfile.shouldShowMarketingConsent()) {
            navController.navigateToDestination(MarketingConsentRoute())
        }
    }

    val context = LocalContext.current
    val brandConfiguration by appViewModel.brandConfigurationFlow.collectAsStateWithLifecycle()
    val selectedFulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
    val showGuestRegistration by guestRegistrationViewModel.isLoading.collectAsStateWithLifecycle()

    // A new controller is created on every recomposition and registered as Braze's listener, so
    // the latest instance is the one Braze calls.
    val inAppMessageController = InAppMessageDisplayController()
    BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(inAppMessageController)

    // currentRoute is null when the back stack is empty or the destination has no route string.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route

    LaunchedEffect(currentRoute) {
        // The controller receives the new path before the display request, so it can decide using
        // the route now on screen.
        inAppMessageController.setCurrentPath(currentRoute)
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
    }

    // Uses initialCountryCode until the view model emits a code.
    CompositionLocalProvider(
        LocalBrandConfig provides brandConfiguration.copy(
            countryCode = countryCode ?: initialCountryCode
        ),
        LocalAppConfig provides brandConfiguration.toAppConfig(
            country = countryCode ?: initialCountryCode,
            selectedAddress = selectedFulfillmentOption?.address,
        ),
    ) {
        // Nested inside the config provider, so the content sees the brand config, app config and
        // analytics tracker together.
        CompositionLocalProvider(LocalAnalyticsTracker provides analyticsTracker) {
            // brandConfiguration is passed here as collected, without the countryCode override
            // that LocalBrandConfig receives.
            AppNavigationContent(
                bottomSheetNavigator = bottomSheetNavigator,
                appViewModel = appViewModel,
                appState = appState,
                cartSharedViewModel = cartSharedViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel,
                navController = navController,
                initialRoute = initialRoute,
                storeMenuViewModel = storeMenuViewModel,
                locationPermissionViewModel = locationPermissionViewModel,
                promotionViewModel = promotionViewModel,
                savedPaymentViewModel = savedPaymentViewModel,
                ordersViewModel = ordersViewModel,
                notificationDataUiModel = notificationDataUiModel,
                onClickCustomerService = onClickCustomerService,
                storeLocatorViewModel = storeLocatorViewModel,
                context = context,
                userProfile = userProfile,
                userAddresses = userAddresses,
                brandConfiguration = brandConfiguration,
                sessionState = sessionState,
                guestRegistrationViewModel = guestRegistrationViewModel,
                guestLoggedIn = guestLoggedIn,
                authStatus = authStatus,
                showGuestRegistration = showGuestRegistration,
                analyticsTracker = analyticsTracker,
            )
        }
    }
}
