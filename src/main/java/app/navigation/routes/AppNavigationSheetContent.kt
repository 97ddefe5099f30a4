package app.navigation.routes

import android.content.Context
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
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

@Composable
private fun AppNavigationSheetContent(
    navigator: BottomSheetNavigator,
    homeViewModel: HomeViewModel,
    appState: AppState,
    cartViewModel: CartViewModel,
    promoCodeViewModel: PromoCodeViewModel,
    navController: NavHostController,
    label: String?,
    storeMenuViewModel: StoreMenuViewModel,
    locationPermissionViewModel: LocationPermissionViewModel,
    promotionViewModel: PromotionViewModel,
    savedPaymentViewModel: SavedPaymentViewModel,
    orderTrackingViewModel: OrderTrackingViewModel,
    notificationData: NotificationData?,
    onDialogDismiss: () -> Unit,
    storeLocatorViewModel: StoreLocatorViewModel,
    context: Context,
    loadingState: State<Boolean?>,
    addressesState: State<List<UserAddress>?>,
    userState: State<User?>,
    cartState: State<Cart?>,
    guestRegistrationViewModel: GuestRegistrationViewModel,
    enabled: Boolean,
    promoState: State<String?>,
    guestState: State<Boolean?>,
    analyticsTracker: AnalyticsTracker
) {
    // The nav host is the layout's main content, and the navigator draws its sheet destinations
    // over it using the theme's bottom-sheet shape.
    ModalBottomSheetLayout(
        bottomSheetNavigator = navigator,
        sheetShape = AppTheme2.shapes.bottomSheet,
        content = {
            AppNavHostContent(
                navController = navController,
                startRoute = label,
                appState = appState,
                cartViewModel = cartViewModel,
                storeMenuViewModel = storeMenuViewModel,
                homeViewModel = homeViewModel,
                locationPermissionViewModel = locationPermissionViewModel,
                promotionViewModel = promotionViewModel,
                promoCodeViewModel = promoCodeViewModel,
                savedPaymentViewModel = savedPaymentViewModel,
                orderTrackingViewModel = orderTrackingViewModel,
                remoteNotificationData = notificationData,
                onDialogDismiss = onDialogDismiss,
                storeLocatorViewModel = storeLocatorViewModel,
                context = context,
                isLoading = loadingState,
                addresses = addressesState,
                homeUser = userState,
                cartState = cartState,
                guestRegistrationViewModel = guestRegistrationViewModel,
                isGuestCheckOutEnable = enabled,
                guestTemplateId = promoState,
                isGuest = guestState,
                analyticsTracker = analyticsTracker
            )
        }
    )
    // The login-event collector is remembered against every object it uses, so recomposition keeps
    // one instance and a new one is built only when one of those five inputs changes.
    collectAsEffect(
        homeViewModel.getLoginEvents(),
        collector = remember(
            appState,
            homeViewModel,
            cartViewModel,
            promoCodeViewModel,
            navController
        ) {
            LoginStateCollector(appState, homeViewModel, cartViewModel, promoCodeViewModel, navController)
        }
    )
    // Content-card events go to GuestStatusCollector, which is rebuilt only when appState or
    // homeViewModel changes.
    collectAsEffect(
        homeViewModel.getContentCardsEvents(),
        collector = remember(appState, homeViewModel) {
            GuestStatusCollector(appState, homeViewModel)
        }
    )
}
