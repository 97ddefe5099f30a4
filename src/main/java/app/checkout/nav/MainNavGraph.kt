package app.checkout.nav

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.brand.AddressMapper
import app.cart.flows.StoreMenuViewModel
import app.navigation.MainScreen
import app.navigation.routes.AccountCommunicationRoute
import app.navigation.routes.AccountDeletedRoute
import app.navigation.routes.AppLocationBottomSheetRoute
import app.navigation.routes.AuthenticationBottomSheetRoute
import app.navigation.routes.BrivoNorRoute
import app.navigation.routes.ChangeStoreMenuRoute
import app.navigation.routes.CheckoutRoute
import app.navigation.routes.FeedbackSheetRoute
import app.navigation.routes.LocationRequestingRoute
import app.navigation.routes.MainNavGraphRoute
import app.navigation.routes.MenuRoute
import app.navigation.routes.NotificationsRoute
import app.navigation.routes.OnboardingNavGraphRoute
import app.navigation.routes.OrderDetailsRoute
import app.navigation.routes.OrderTrackingRoute
import app.navigation.routes.PaymentMethodListRoute
import app.navigation.routes.PreLocationConsentRoute
import app.navigation.routes.ProductRoute
import app.navigation.routes.ProfileRoute
import app.navigation.routes.PromosRoute
import app.navigation.routes.SavedAddressesRoute
import app.navigation.routes.SearchStoreRoute
import app.navigation.routes.SecurityRoute
import app.navigation.routes.StartRoute
import app.navigation.routes.StoreDetailRoute
import app.navigation.routes.StoreMenuRoute
import app.navigation.routes.UpdateAvailableRoute
import app.navigation.routes.navigateTo
import app.navigation.routes.navigateToDestination
import app.orders.ui.OrderTrackingViewModel
import app.permission.LocationPermissionViewModel
import app.startup.StartScreen
import app.state.AppState
import app.store3.NotificationData
import navigation.extension.composable
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import ui.orderdetails.OrderDetailsScreen

/**
 * Main flow: the start screen routes a launch to onboarding, location or the main screen; the main
 * screen holds the bottom tabs and opens every other destination of this graph.
 */
fun NavGraphBuilder.buildMainNavGraph(
    navController: NavHostController,
    appState: AppState,
    cartSharedViewModel: CartViewModel,
    storeMenuViewModel: StoreMenuViewModel,
    appViewModel: HomeViewModel,
    locationPermissionViewModel: LocationPermissionViewModel,
    promotionViewModel: PromotionViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    savedPaymentViewModel: SavedPaymentViewModel,
    ordersViewModel: OrderTrackingViewModel,
    notificationDataUiModel: NotificationData,
    onClickCustomerService: () -> Unit,
    onSignOut: () -> Unit,
) {
    // The start destination argument stays optional: the host starts this graph without one.
    navigation(
        startDestination = StartRoute.INSTANCE.routePattern,
        route = MainNavGraphRoute.routePattern
    ) {
        // Start decides where a launch goes, so it never redirects to itself.
        composable(StartRoute.INSTANCE) {
            StartScreen(
                notificationDataUiModel = notificationDataUiModel,
                isOnboardingComplete = appState.authChecked,
                startOnBoardingFlow = { navController.navigateTo(OnboardingNavGraphRoute.INSTANCE) },
                onNavigateToLocationRequesting = { navController.navigateTo(LocationRequestingRoute.INSTANCE) },
                onNavigateToPreLocationConsent = { navController.navigateTo(PreLocationConsentRoute.INSTANCE) },
                onNavigateToOrderTracking = { orderId ->
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId))
                },
                onNavigateToMain = {
                    // The main screen and every destination after it redirect to Start until the
                    // check is marked done.
                    appState.setAuthChecked(true)
                    navController.navigateToDestination(AccountDeletedRoute.withAccountDeleted())
                },
                appViewModel = appViewModel
            )
        }

        composable(AccountDeletedRoute, navController to appState) {
            val isLoading by appViewModel.isLoading.collectAsStateWithLifecycle()
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            // The tab to open first travels as the graph's start destination argument.
            val initialRoute = runCatching { navController.getBackStackEntry(MainNavGraphRoute.routePattern) }
                .getOrNull()?.arguments?.getString("StartDestinationKey")

            MainScreen(
                appState = appState,
                isAppShellLoading = isLoading,
                userLocation = location,
                appViewModel = appViewModel,
                initialRoute = initialRoute,
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
                onNavigateToProductDetailScreen = { productId, _ -> navController.navigateTo(ProductRoute.withProduct(productId)) },
                onNavigateToOrderTrackingScreen = { orderId ->
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId))
                },
                onNavigateToStoreMenuScreen = { storeId, categoryIdOrSlug ->
                    navController.navigateTo(StoreMenuRoute.withStoreAndCategory(storeId, categoryIdOrSlug))
                },
                onNavigateToMasterMenuScreen = { categoryIdOrSlug ->
                    navController.navigateTo(MenuRoute.withCategoryIdOrSlug(categoryIdOrSlug))
                },
                onNavigateToOrderDetailsScreen = { orderId -> navController.navigateTo(OrderDetailsRoute.withOrderId(orderId)) },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onNavigateToStoreDetailsScreen = { storeId -> navController.navigateTo(StoreDetailRoute.withStoreId(storeId)) },
                onNavigateToSearchStoreScreen = { navController.navigateTo(SearchStoreRoute.INSTANCE) },
                onNavigateToPromosScreen = { navController.navigateTo(PromosRoute()) },
                onNavigateToNotificationsScreen = { navController.navigateTo(NotificationsRoute.INSTANCE) },
                onNavigateToCommunicationsScreen = { navController.navigateTo(AccountCommunicationRoute.INSTANCE) },
                onNavigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                onNavigateToSecurityScreen = { navController.navigateTo(SecurityRoute.INSTANCE) },
                onClickMyProfile = { navController.navigateTo(ProfileRoute.INSTANCE) },
                onClickMyAddresses = { navController.navigateTo(SavedAddressesRoute.withChooser()) },
                onClickMyPaymentOptions = { navController.navigateTo(PaymentMethodListRoute) },
                onClickCart = { navController.navigateTo(CheckoutRoute()) },
                onShowLocationBottomSheet = { navController.navigateTo(AppLocationBottomSheetRoute.INSTANCE) },
                // A re-order replaces the cart, which checkout then shows.
                onReorderSuccess = { navController.navigateTo(CheckoutRoute()) },
                onClearAccountData = onSignOut,
                onUpdateAvailable = { navController.navigateTo(UpdateAvailableRoute.INSTANCE) },
                // A promo code from a link waits in the cache until checkout applies it.
                onPendingPromotion = { navController.navigateTo(CheckoutRoute()) },
                onShowFeedbackSheet = { navController.navigateTo(FeedbackSheetRoute.INSTANCE) },
                menuViewModel = storeMenuViewModel,
                cartSharedViewModel = cartSharedViewModel,
                ordersViewModel = ordersViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel
            )
        }

        // Orders: a past order's details, with reorder.
        composable(OrderDetailsRoute, navController to appState) { entry ->
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            val userAddresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
            val categories by storeMenuViewModel.menuFlo.collectAsStateWithLifecycle()
            OrderDetailsScreen(
                orderId = entry.arguments?.getString("OrderIdKey").orEmpty(),
                userProfile = userProfile,
                userAddressList = AddressMapper.toAddressItemUiModels(userAddresses),
                categoryList = categories,
                onClickBack = { navController.navigateUp() },
                onClickCustomerService = onClickCustomerService,
                // A re-order replaces the cart, which checkout then shows.
                onReorderSuccess = { navController.navigateTo(CheckoutRoute()) },
                onNavigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
            )
        }
    }
}
