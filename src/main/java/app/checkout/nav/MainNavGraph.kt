package app.checkout.nav

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.navigation.MainScreen
import app.navigation.routes.AccountCommunicationRoute
import app.navigation.routes.AccountDeletedRoute
import app.navigation.routes.AddPwdCardRoute
import app.navigation.routes.AddSeniorCitizenCardRoute
import app.navigation.routes.AppLocationBottomSheetRoute
import app.navigation.routes.ApplyOffersEmptyCartRoute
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
import app.navigation.routes.PaymentWebViewRoute
import app.navigation.routes.PreLocationConsentRoute
import app.navigation.routes.ProductRoute
import app.navigation.routes.ProfileRoute
import app.navigation.routes.PromosRoute
import app.navigation.routes.SavedAddressesRoute
import app.navigation.routes.SearchStoreRoute
import app.navigation.routes.SecurityRoute
import app.navigation.routes.SeniorCitizenPwdCardRoute
import app.navigation.routes.StartRoute
import app.navigation.routes.StoreDetailRoute
import app.navigation.routes.StoreMenuRoute
import app.navigation.routes.UpdateAvailableRoute
import app.navigation.routes.navigateTo
import app.navigation.routes.navigateToDestination
import app.orders.ui.OrderTrackingViewModel
import app.payment.webview.PaymentWebViewScreen
import app.permission.LocationPermissionViewModel
import app.startup.StartScreen
import app.state.AppState
import app.state3.NavRoute
import app.store3.NotificationData
import app.store3.PaymentOption
import app.store3.Section
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import navigation.extension.composable
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.OffersScreen
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import ui.addseniorcitizencard.AddSeniorCitizenCardScreen
import ui.seniorcitizenpwdcard.SeniorCitizenPwdCardScreen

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

        // Offers and payment pages of the cart.
        composable(PromosRoute()) {
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            OffersScreen(
                isLoggedIn = authStatus.isAuthenticatedAsUser(),
                viewModel = promotionViewModel,
                cartSharedViewModel = cartSharedViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel,
                onNavigateBack = { navController.navigateUp() },
                onUpdateCartPromotions = { result ->
                    // Checkout takes the result: back to it when it opened the offers, else to a new one.
                    if (navController.previousBackStackEntry?.destination?.route == CheckoutRoute().routePattern) {
                        navController.navigateToDestination(NavRoute.UpRoute().putParam("UpdateCartPromotionsResultParcelableKey", result))
                    } else {
                        navController.navigateTo(CheckoutRoute().withPromotionsResult(result))
                    }
                },
                onShowOffersEmptyCartDialog = { navController.navigateTo(ApplyOffersEmptyCartRoute.withEmptyCartSource(Section.Offers)) },
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
            )
        }
        composable(PaymentWebViewRoute) {
            val paymentOption = remember {
                navController.previousBackStackEntry?.savedStateHandle?.get<PaymentOption>("PaymentWebViewUiModelKey")
            }
            // An order's payment ends on its tracking page, failed or not; a linked method goes back.
            val onPaymentResult = { isFailed: Boolean ->
                val orderId = (paymentOption as? PaymentOption.Checkout)?.orderId
                if (orderId != null) {
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId, isFailed)) {
                        popUpTo(PaymentWebViewRoute.routePattern) { inclusive = true }
                    }
                } else {
                    navController.navigateUp()
                }
            }
            PaymentWebViewScreen(
                paymentOption = paymentOption,
                onNavigateBack = { navController.navigateUp() },
                onPaymentSuccess = { onPaymentResult(false) },
                onPaymentFailed = { onPaymentResult(true) },
            )
        }
        composable(SeniorCitizenPwdCardRoute.INSTANCE) {
            SeniorCitizenPwdCardScreen(
                viewModel = hiltViewModel(),
                cartSharedViewModel = cartSharedViewModel,
                onNavigateBack = { navController.navigateUp() },
                onCardApplied = { navController.navigateUp() },
                onNavigateToAddSeniorCitizenCard = { navController.navigateTo(AddSeniorCitizenCardRoute.INSTANCE) },
                onNavigateToAddPwdCard = { navController.navigateTo(AddPwdCardRoute.INSTANCE) },
            )
        }
        // One add screen serves both card types; it keeps its cards in the list screen's view model.
        listOf(AddSeniorCitizenCardRoute.INSTANCE, AddPwdCardRoute.INSTANCE).forEach { route ->
            composable(route) {
                val listEntry = remember { navController.getBackStackEntry(SeniorCitizenPwdCardRoute.INSTANCE.routePattern) }
                AddSeniorCitizenCardScreen(
                    cartSharedViewModel = cartSharedViewModel,
                    viewModel = hiltViewModel(listEntry),
                    onNavigateBack = { navController.navigateUp() },
                    onCardApplied = { navController.popBackStack(SeniorCitizenPwdCardRoute.INSTANCE.routePattern, inclusive = true) },
                )
            }
        }
    }
}
