/*
 * Builds the bottom-navigation host with four destinations (home, order status, store list and
 * account) and starts on the home route. Profile, auth status and remote config are collected once
 * at the top and passed to the destinations that need them. A single remembered URL state links
 * the home screen's redirect callback to the Custom Tabs opener. Most navigation is passed up to
 * the caller as callbacks; only the store list's back action and the account screen's clear-data
 * action use the nav controller directly.
 */
package app.checkout.nav

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import account.AccountScreen
import analytics.LocalAnalyticsTracker
import app.brand.LocalBrandConfig
import app.ui.foundation.OpenUrlWithCustomTabs
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import app.util.orFalse
import ui.home.HomeScreen
import app.navigation.SoftLaunchViewModel
import app.typography.toLoginStatusText
import app.typography.fromDisplayString
import app.map2.MapConfiguration
import app.cart.flows.StoreMenuViewModel
import app.orders.ui.OrderTrackingViewModel
import app.orders.ui.OrdersScreen
import app.store3.UiOrderStatus
import promo.viewmodel.PromoCodeViewModel
import app.resources.R
import app.navigation.routes.AccountRoute
import app.navigation.routes.HomeRoute
import app.navigation.routes.OrderStatusRoute
import app.navigation.routes.StoreListRoute
import app.state.AppState
import ui.stores.StoresScreen
import analytics2.trackCtaClick
import app.cart.CartViewModel
import app.cart.HomeViewModel

/**
 * The caller provides every navigation action and the view models shared across tabs, so each
 * destination gets the same view model instances rather than creating its own.
 */
@Composable
fun MainBottomNavGraph(
    onNavigateToProductDetailScreen: (String) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    onNavigateToOrdersScreen: (OrderTrackingStatus) -> Unit,
    onNavigateToOrderDetailsScreen: (String) -> Unit,
    onNavigateToNotificationsScreen: () -> Unit,
    onNavigateToMenuScreen: () -> Unit,
    onNavigateToCommunicationsScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToStoreListScreen: () -> Unit,
    onNavigateToSecurityScreen: () -> Unit,
    onClickOrderNow: (String) -> Unit,
    onClickCategoryItem: (String) -> Unit,
    onClickSearchBox: () -> Unit,
    onClickStoreItem: (String) -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onShowAuthenticationSheet: () -> Unit,
    onClickViewSelectedStoreMenu: (String) -> Unit,
    onClickMyProfile: () -> Unit,
    onClickMyAddresses: () -> Unit,
    onClickMyPaymentMethods: () -> Unit,
    onClickCart: () -> Unit,
    onShowLocationBottomSheet: () -> Unit,
    onClearAccountData: () -> Unit,
    onPendingPromotion: () -> Unit,
    appViewModel: HomeViewModel,
    menuViewModel: StoreMenuViewModel,
    cartSharedViewModel: CartViewModel,
    mainViewModel: SoftLaunchViewModel,
    ordersViewModel: OrderTrackingViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    appState: AppState,
    navHostController: NavHostController,
    hasAlreadyOptedIn: Boolean,
    location: Location?,
    modifier: Modifier = Modifier,
) {
    // Used by the account destination. The order-status destination collects the same flow again
    // inside its own scope.
    val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
    val authStatus by appState.authStatus.collectAsStateWithLifecycle()
    // This value can be null before the flow emits. In that case orFalse turns the promotion flag
    // into false, so promotions stay off until config arrives.
    val remoteConfig by appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()
    // This state holds the URL waiting to be opened. Home's redirect lambda writes to it and
    // OpenUrlWithCustomTabs reads it. It is remembered but not saveable, so a pending value does
    // not survive activity recreation.
    val urlToOpen = remember { mutableStateOf<String?>(null) }
    // This call sits outside NavHost, so the opener stays in composition whichever tab is showing.
    OpenUrlWithCustomTabs(urlToOpen)
    NavHost(
        navController = navHostController,
        startDestination = HomeRoute.INSTANCE.route,
        modifier = modifier,
    ) {
        // The start destination is HomeRoute.route, so it has to match this route pattern
        // or the graph has no start screen.
        composable(HomeRoute.INSTANCE.routePattern) {
            // These composition locals are read here in composable scope because the click lambda
            // below cannot read them itself.
            val context = LocalContext.current
            val analytics = LocalAnalyticsTracker.current
            val brandConfig = LocalBrandConfig.current

            HomeScreen(
                stringResource(R.string.brand_name),
                authStatus,
                remoteConfig?.isPromotionEnabled.orFalse(),
                hasAlreadyOptedIn,
                location,
                cartSharedViewModel,
                menuViewModel,
                {
                    // The login CTA is tracked before the authentication sheet opens. The label
                    // comes from a localized string in lower case, so the recorded value depends
                    // on the device language.
                    analytics.trackCtaClick(
                        brandConfig.brandCode,
                        brandConfig.countryCode,
                        "header",
                        context.getString(R.string.register_log_in).lowercase(),
                        "event1",
                        "join acmefood",
                        "tap",
                        "register / log in",
                        authStatus.toLoginStatusText(),
                    )
                    // The sheet opens only after the tracking call returns. If tracking throws,
                    // the sheet is not shown.
                    onShowAuthenticationSheet()
                },
                onNavigateToProductDetailScreen,
                onNavigateToOrderTrackingScreen,
                onNavigateToOrdersScreen,
                onNavigateToNotificationsScreen,
                onNavigateToMenuScreen,
                onClickCategoryItem,
                onNavigateToOrderDetailsScreen,
                onNavigateToBrivoNorScreen,
                onNavigateToChangeStoreScreen,
                onNavigateToStoreListScreen,
                appViewModel::setPopularProducts,
                onClickCart,
                onReorderSuccess,
                onPendingPromotion,
                onShowAuthenticationSheet,
                { redirectUrl ->
                    urlToOpen.value = redirectUrl
                },
                appViewModel,
                mainViewModel,
                ordersViewModel,
                promotionCacheSharedViewModel,
            )
        }

        composable(OrderStatusRoute.routePattern) { orderBackStackEntry ->
            val context = LocalContext.current
            val analytics = LocalAnalyticsTracker.current
            val brandConfig = LocalBrandConfig.current
            // This is null when the route carries no "OrderTrackingStatusKey" argument. The
            // nullable value goes straight to OrdersScreen.
            val ongoingOrderTrackingStatus = orderBackStackEntry.arguments
                ?.getString("OrderTrackingStatusKey")
                ?.fromDisplayString()
            // Menu items and profile are collected inside this destination, so the collection runs
            // only while this entry is composed.
            val menuItems by menuViewModel.menuFlo.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            OrdersScreen(
                ordersViewModel,
                authStatus,
                menuItems,
                userProfile,
                { order ->
                    // Finished orders open their details; all others open live tracking
                    if (order.uiOrderStatus != UiOrderStatus.CompletedStatus &&
                        order.uiOrderStatus != UiOrderStatus.CanceledStatus &&
                        order.uiOrderStatus != UiOrderStatus.OrderDeliveredStatus &&
                        order.uiOrderStatus !is UiOrderStatus.PaymentFailedStatus
                    ) {
                        // PaymentFailedStatus is tested with `is` while the others use equality,
                        // so any instance of that type counts as finished. For example, an order
                        // in CanceledStatus opens details, and one in any status not listed opens
                        // tracking.
                        onNavigateToOrderTrackingScreen(order.id)
                    } else {
                        onNavigateToOrderDetailsScreen(order.id)
                    }
                },
                onReorderSuccess,
                ongoingOrderTrackingStatus,
                onNavigateToMenuScreen,
                {
                    // This matches the home login event but records placement "body" and the
                    // order-history context. Auth status is read when the user taps, not when the
                    // screen is built.
                    analytics.trackCtaClick(
                        brandConfig.brandCode,
                        brandConfig.countryCode,
                        "body",
                        context.getString(R.string.register_log_in).lowercase(),
                        "event12",
                        "looking for order history",
                        "tap",
                        "register / log in",
                        authStatus.toLoginStatusText(),
                    )
                    onShowAuthenticationSheet()
                },
                onNavigateToChangeStoreScreen,
            )
        }

        composable(StoreListRoute.INSTANCE.routePattern) {
            // The explicit key plus rememberSaveable keeps the map configuration across
            // recreation. getMapStyleUrl is called only when no saved value exists for this key.
            val mapStyleUrl by rememberSaveable(key = "awsMapStyleUrl") {
                mutableStateOf(MapConfiguration(appState.getMapStyleUrl()))
            }
            StoresScreen(
                mapStyleUrl,
                location,
                onShowLocationBottomSheet,
                onClickSearchBox,
                onClickStoreItem,
                onClickOrderNow,
                onClickViewSelectedStoreMenu,
                {
                    // The back action pops this destination off the host's stack rather than
                    // calling back to the caller.
                    navHostController.navigateUp()
                },
                appViewModel,
            )
        }

        composable(AccountRoute.INSTANCE.routePattern) {
            // Auth status and profile come from the collections at the top of the graph, so the
            // account screen updates as those flows emit.
            AccountScreen(
                "1.9.1",
                101,
                authStatus,
                userProfile,
                stringResource(R.string.brand_name),
                onShowAuthenticationSheet,
                onClickMyProfile,
                onClickMyAddresses,
                onClickMyPaymentMethods,
                onNavigateToCommunicationsScreen,
                onNavigateToSecurityScreen,
                {
                    // Account data is cleared first, then the destination is popped, so the screen
                    // underneath never sees the old account state from this action.
                    onClearAccountData()
                    navHostController.navigateUp()
                },
            )
        }
    }
}
