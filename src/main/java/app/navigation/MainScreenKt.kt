/*
 * Builds the app's main shell. MainScreen collects state from the app state and the home view
 * model, starts the profile fetch, the update prompt and the feedback sheet, and builds the bottom
 * tab list; MainScreenContent then lays out a Scaffold whose bottom bar hosts the tabs, over a
 * BottomSheetScaffold whose hidden sheet offers account and store list entries, with ScreenUI as
 * the body. One nav controller, one sheet state and one coroutine scope are created in
 * MainScreenContent and shared by the tab bar, the sheet and ScreenUI. Every tab or sheet click
 * first hides the sheet. The menu and promos tabs leave through callbacks, and the other tabs
 * navigate the shared controller, popping back to the start destination.
 */
package app.navigation

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.state3.NavRoute as Destination
import app.theme3.AppSizes
import app.dispatch.checkLocationEnabled
import app.store3.AppBottomNavItem
import app.navigation.routes.AccountRoute
import app.navigation.routes.HomeRoute
import app.navigation.routes.MoreRoute
import app.navigation.routes.NavMenuRoute
import app.navigation.routes.OrderStatusRoute
import app.navigation.routes.PromosRoute
import app.navigation.routes.StoreListRoute
import app.navigation.routes.navigateTo
import app.orders.ui.OrderTrackingViewModel
import app.resources.R
import app.review.AppReviewViewModel
import app.state.AppState
import app.theme.AppTheme
import app.typography.showErrorMessage
import app.theme.withColor
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.util.collectAsEffect
import app.util.hasLocationPermission
import app.util.isTrue
import com.dalnotec.template.core.model.AppUpdateType
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.isAuthenticated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promo.viewmodel.PromoCodeViewModel

/**
 * Entry composable of the shell: it turns flows into state, runs one-off side effects, and wraps
 * the raw navigation callbacks into remembered lambdas so that the children receive stable
 * instances while their inputs are unchanged.
 */
@Composable
fun MainScreen(
    appState: AppState,
    isAppShellLoading: Boolean,
    userLocation: Location?,
    appViewModel: HomeViewModel,
    initialRoute: String?,
    isAccountDeleted: Boolean,
    onShowAuthenticationSheet: () -> Unit,
    onNavigateToProductDetailScreen: (String, String) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    onNavigateToStoreMenuScreen: (String, String?) -> Unit,
    onNavigateToMasterMenuScreen: (String) -> Unit,
    onNavigateToOrderDetailsScreen: (String) -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToStoreDetailsScreen: (String) -> Unit,
    onNavigateToSearchStoreScreen: () -> Unit,
    onNavigateToPromosScreen: () -> Unit,
    onNavigateToNotificationsScreen: () -> Unit,
    onNavigateToCommunicationsScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    onNavigateToSecurityScreen: () -> Unit,
    onClickMyProfile: () -> Unit,
    onClickMyAddresses: () -> Unit,
    onClickMyPaymentOptions: () -> Unit,
    onClickCart: () -> Unit,
    onShowLocationBottomSheet: () -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onClearAccountData: () -> Unit,
    onUpdateAvailable: () -> Unit,
    onPendingPromotion: () -> Unit,
    onShowFeedbackSheet: () -> Unit,
    menuViewModel: StoreMenuViewModel,
    cartSharedViewModel: CartViewModel,
    ordersViewModel: OrderTrackingViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    softLaunchViewModel: SoftLaunchViewModel = hiltViewModel(),
    feedbackViewModel: AppReviewViewModel = hiltViewModel()
) {
    // The context is captured by the remembered menu lambda below, so it is one of that lambda's
    // keys.
    val context = LocalContext.current
    val selectedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
    // Null when no store is selected; the menu and product callbacks branch on this.
    val storeDetail = selectedStore?.store

    // Opens the selected store's menu, or the master menu when no store is selected.
    // With location permission granted, the location settings are checked first.
    val navigateToMenu: (String?) -> Unit = remember(storeDetail, onNavigateToStoreMenuScreen, onNavigateToMasterMenuScreen, context) {
        { productId ->
            val proceed: () -> Unit = {
                val id = storeDetail?.id
                if (id != null) {
                    // The product id may be null here, so the store menu opens with no product
                    // preselected.
                    onNavigateToStoreMenuScreen(id, productId)
                } else {
                    // The master menu takes a non-null id, so a missing product id is passed as an
                    // empty string.
                    onNavigateToMasterMenuScreen(productId ?: "")
                }
            }

            if (context.hasLocationPermission()) {
                // The three lambdas passed here all lead to proceed, so the same navigation
                // follows whichever callback checkLocationEnabled invokes.
                checkLocationEnabled(context, proceed, { proceed() }, { proceed() })
            } else proceed()
        }
    }

    // Narrows navigateToMenu to a non-null product id for screens that always open the menu on a
    // product.
    val onNavigateToMenuWithProduct = remember(navigateToMenu) { { productId: String -> navigateToMenu(productId) } }

    // authStatus, isLoading and userProfile drive the profile fetch and the blocking overlay
    // below.
    val authStatus by appState.authStatus.collectAsStateWithLifecycle()
    val isLoading by appViewModel.isLoading.collectAsStateWithLifecycle()
    val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
    val appUpdateType by appViewModel.appUpdateType.collectAsStateWithLifecycle()
    // The update event config decides below whether the promos tab is part of the tab list.
    val appConfig by appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()

    // Errors from the home view model are shown as messages; null emissions are skipped by the
    // safe call.
    appViewModel.errors.collectAsEffect { e ->
        e?.showErrorMessage(context)
    }

    // rememberSaveable keeps both flags across configuration changes, so a fetch started before a
    // rotation still shows the overlay after it.
    var isFetchingProfile by rememberSaveable { mutableStateOf(false) }
    var showFeedbackSheet by rememberSaveable { mutableStateOf(false) }

    // Feedback view model errors are shown the same way as the home view model's.
    feedbackViewModel.errors.collectAsEffect { e ->
        e?.showErrorMessage(context)
    }

    // Feedback Flow Handling
    LaunchedEffect(Unit) {
        // Each feedback event only raises a flag; the effect keyed on that flag below does the
        // work.
        feedbackViewModel.feedbackEventsFlow.collect { showFeedbackSheet = true }
    }
    // Clearing the flag after calling onShowFeedbackSheet re-keys this effect, which then runs
    // again and does nothing, and lets the next event set the flag to true again and open the
    // sheet again.
    LaunchedEffect(showFeedbackSheet) {
        if (showFeedbackSheet) {
            onShowFeedbackSheet()
            showFeedbackSheet = false
        }
    }

    // Profile loading
    LaunchedEffect(isLoading) {
        // Ends a profile fetch once loading stops. Example: login sets isFetchingProfile to true,
        // the view model sets isLoading to true, the overlay shows; when isLoading turns false
        // this clears the flag and the overlay goes.
        if (!isLoading && isFetchingProfile) {
            isFetchingProfile = false
        }
    }

    LaunchedEffect(authStatus) {
        // userProfile is read here but is not a key, so this runs only when authStatus changes and
        // asks for a profile only if none is loaded yet.
        if (authStatus.isAuthenticated() && userProfile == null) {
            // The flag is set before the call, so the loading that this call causes is tied to the
            // profile fetch.
            isFetchingProfile = true
            appViewModel.onAuthStatusChanged(authStatus)
        }
    }

    LaunchedEffect(appUpdateType) {
        // Only Required and Recommended prompt the user; any other update type is ignored. It runs
        // again whenever the type changes.
        if (appUpdateType is AppUpdateType.Required || appUpdateType is AppUpdateType.Recommended) onUpdateAvailable()
    }

    // Rebuilt on each recomposition, in display order: home, menu, orders, then promos when
    // appConfig?.isPromotionEnabled.isTrue holds, then more, so there are four or five tabs.
    val items = buildList {
        add(AppBottomNavItem(stringResource(R.string.nav_home), R.drawable.ic_home_active, R.drawable.ic_home_inactive, HomeRoute.INSTANCE))
        add(AppBottomNavItem(stringResource(R.string.nav_menu), R.drawable.ic_menu_active, R.drawable.ic_menu_inactive, NavMenuRoute.INSTANCE))
        add(AppBottomNavItem(stringResource(R.string.nav_orders), R.drawable.ic_order_active, R.drawable.ic_order_inactive, OrderStatusRoute))
        if (appConfig?.isPromotionEnabled.isTrue) {
            add(AppBottomNavItem(stringResource(R.string.nav_promos), R.drawable.ic_promos_active, R.drawable.ic_promos_inactive, PromosRoute()))
        }
        add(AppBottomNavItem(stringResource(R.string.nav_more), R.drawable.ic_more_active, R.drawable.ic_more_inactive, MoreRoute.INSTANCE))
    }

    // Does nothing when no store is selected. The product id is passed first and the store id
    // second.
    val onProductClick: (String) -> Unit = remember(storeDetail, onNavigateToProductDetailScreen) {
        { productId -> storeDetail?.id?.let { storeId -> onNavigateToProductDetailScreen(productId, storeId) } }
    }
    // Opens the menu without a product, going through the same location check and store fallback
    // as navigateToMenu.
    val onNavigateToMenu = remember(navigateToMenu) { { navigateToMenu(null) } }
    // Both this lambda and onStoreSelected open the given store's menu with no product.
    val onNavigateToStoreMenu = remember(onNavigateToStoreMenuScreen) { { storeId: String -> onNavigateToStoreMenuScreen(storeId, null) } }
    val onStoreSelected = remember(onNavigateToStoreMenuScreen) { { id: String -> onNavigateToStoreMenuScreen(id, null) } }

    // The blocking overlay shows only while the view model is loading and a profile fetch is
    // pending, so other loads by the view model do not block the screen.
    MainScreenContent(
        showLoading = isLoading && isFetchingProfile,
        isAppShellLoading = isAppShellLoading,
        userLocation = userLocation,
        bottomNavItems = items,
        onShowAuthenticationSheet = onShowAuthenticationSheet,
        onNavigateToProductDetailScreen = onProductClick,
        onNavigateToOrderTrackingScreen = onNavigateToOrderTrackingScreen,
        onNavigateToOrderDetailsScreen = onNavigateToOrderDetailsScreen,
        onNavigateToNotificationsScreen = onNavigateToNotificationsScreen,
        onNavigateToMenu = onNavigateToMenu,
        onNavigateToCommunicationsScreen = onNavigateToCommunicationsScreen,
        onNavigateToChangeStoreScreen = onNavigateToChangeStoreScreen,
        onNavigateToSecurityScreen = onNavigateToSecurityScreen,
        onNavigateToMenuWithProduct = onNavigateToMenuWithProduct,
        onNavigateToPromosScreen = onNavigateToPromosScreen,
        onNavigateToStoreMenuScreen = onNavigateToStoreMenu,
        onNavigateToBrivoNorScreen = onNavigateToBrivoNorScreen,
        onNavigateToSearchStoreScreen = onNavigateToSearchStoreScreen,
        onNavigateToStoreDetailsScreen = onNavigateToStoreDetailsScreen,
        onStoreSelected = onStoreSelected,
        onClickMyProfile = onClickMyProfile,
        onClickMyAddresses = onClickMyAddresses,
        onClickMyPaymentOptions = onClickMyPaymentOptions,
        onShowLocationBottomSheet = onShowLocationBottomSheet,
        onClickCart = onClickCart,
        onReorderSuccess = onReorderSuccess,
        onClearAccountData = onClearAccountData,
        onPendingPromotion = onPendingPromotion,
        appViewModel = appViewModel,
        menuViewModel = menuViewModel,
        cartSharedViewModel = cartSharedViewModel,
        softLaunchViewModel = softLaunchViewModel,
        ordersViewModel = ordersViewModel,
        promotionCacheSharedViewModel = promotionCacheSharedViewModel,
        feedbackViewModel = feedbackViewModel,
        appState = appState,
        initialRoute = initialRoute,
        isAccountDeleted = isAccountDeleted,
    )
}

/**
 * Hosts the tab bar, the hidden sheet and the screen body. It owns the nav controller, the sheet
 * state and the coroutine scope that all three share.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun MainScreenContent(
    showLoading: Boolean,
    isAppShellLoading: Boolean,
    userLocation: Location?,
    bottomNavItems: List<AppBottomNavItem>,
    onShowAuthenticationSheet: () -> Unit,
    onNavigateToProductDetailScreen: (String) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    onNavigateToOrderDetailsScreen: (String) -> Unit,
    onNavigateToNotificationsScreen: () -> Unit,
    onNavigateToMenu: () -> Unit,
    onNavigateToCommunicationsScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    onNavigateToSecurityScreen: () -> Unit,
    onNavigateToMenuWithProduct: (String) -> Unit,
    onNavigateToPromosScreen: () -> Unit,
    onNavigateToStoreMenuScreen: (String) -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToSearchStoreScreen: () -> Unit,
    onNavigateToStoreDetailsScreen: (String) -> Unit,
    onStoreSelected: (String) -> Unit,
    onClickMyProfile: () -> Unit,
    onClickMyAddresses: () -> Unit,
    onClickMyPaymentOptions: () -> Unit,
    onShowLocationBottomSheet: () -> Unit,
    onClickCart: () -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onClearAccountData: () -> Unit,
    onPendingPromotion: () -> Unit,
    appViewModel: HomeViewModel,
    menuViewModel: StoreMenuViewModel,
    cartSharedViewModel: CartViewModel,
    softLaunchViewModel: SoftLaunchViewModel,
    ordersViewModel: OrderTrackingViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    feedbackViewModel: AppReviewViewModel,
    appState: AppState,
    initialRoute: String? = null,
    isAccountDeleted: Boolean = false,
) {
    // The single controller for the tab graph; it is passed to the tab bar and to ScreenUI, and
    // sheet clicks navigate with it.
    val navController = rememberNavController()
    // Saveable so that after recreation the initial route is not opened a second time.
    var hasOpenedInitialRoute by rememberSaveable { mutableStateOf(false) }
    // The sheet starts hidden, and skipHiddenState = false keeps Hidden as a state that hide() can
    // reach.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )
    val scope = rememberCoroutineScope()
    // Reads the target value rather than the current one, so it turns true as soon as an expand
    // starts. derivedStateOf recomposes readers only when the Boolean flips, not on every
    // animation frame.
    val isSheetExpanded by remember {
        derivedStateOf { scaffoldState.bottomSheetState.targetValue == SheetValue.Expanded }
    }

    // The menu tab opens the menu flow instead of switching tabs
    val onNavigateToDestination: (Destination, Boolean) -> Unit = { destination, restore ->
        if (destination.route == NavMenuRoute.INSTANCE.route) {
            onNavigateToMenu()
        } else {
            // Popping to the start destination with saveState, plus launchSingleTop, keeps the
            // stack as the start screen and at most one tab. Example: home, then orders, then more
            // leaves home and more, with the orders state saved for a later restore when restore
            // is true.
            navController.navigateTo(destination) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = restore
            }
        }
    }

    // Opens the tab matching the initial route once
    LaunchedEffect(Unit) {
        // Matches on the destination's route. With a null initialRoute, or a route that is not in the
        // current tab list (for example promos when that tab is left out), nothing happens.
        val initialItem = bottomNavItems.firstOrNull { it.appDestination.route == initialRoute }
        // The saveable flag stops this navigation from running again on later launches of this
        // effect; the tab's saved state is restored.
        if (initialItem != null && !hasOpenedInitialRoute) {
            hasOpenedInitialRoute = true
            onNavigateToDestination(initialItem.appDestination, true)
        }
    }

    Scaffold(
        bottomBar = {
            Column {
                HorizontalDivider()
                // The item colors come from a second call of the same defaults, then only the
                // label colors are replaced.
                val colors = BottomNavigationDefaults.colors()
                val itemColors = BottomNavigationDefaults.colors().itemColors
                // Selected and unselected labels get the same onSurface color.
                val navigationColors = colors.copy(
                    itemColors = itemColors.copy(
                        selectedTextColor = AppTheme.colors.neutral.onSurface,
                        unselectedTextColor = AppTheme.colors.neutral.onSurface
                    )
                )
                // Receives the tab list, the shared controller, the sheet state, a tab click
                // handler and a sheet toggle handler, in that order.
                AppBottomNavigation(
                    bottomNavItems,
                    navController,
                    isSheetExpanded,
                    { destination ->
                        hideSheet(scaffoldState, scope)
                        // Every tab click hides the sheet first. hideSheet only launches the
                        // animation, so the navigation below starts without waiting for it.
                        val route = destination.route
                        // Matching is by route string. Menu and promos go out through callbacks
                        // instead of the tab graph.
                        if (route == NavMenuRoute.INSTANCE.route) {
                            onNavigateToMenu()
                        } else if (route == PromosRoute().route) {
                            onNavigateToPromosScreen()
                        } else if (route == OrderStatusRoute.route) {
                            // Orders navigates with restore off, so the orders tab is rebuilt on
                            // each visit.
                            onNavigateToDestination(OrderStatusRoute.withStatus(), false)
                        } else {
                            // Other tabs restore their saved state. The only exception in
                            // navigateToDestination is OrderStatusRoute.
                            navigateToDestination(navController, destination)
                        }
                    },
                    {
                        // Toggles on the target value, so a tap while the sheet is still opening
                        // hides it again.
                        scope.launch {
                            if (isSheetExpanded) scaffoldState.bottomSheetState.hide()
                            else scaffoldState.bottomSheetState.expand()
                        }
                    },
                    colors = navigationColors
                )
            }
        }
    ) { innerPadding ->
        val shape = RoundedCornerShape(AppSizes.SheetCornerRadius)

        // With swipe disabled and no drag handle, the sheet moves only through the close button,
        // the sheet's own entries, tab clicks and the toggle above.
        BottomSheetScaffold(
            sheetContent = sheetContent(
                onClose = { hideSheet(scaffoldState, scope) },
                onAccountClick = {
                    hideSheet(scaffoldState, scope)
                    navigateToDestination(navController, AccountRoute.INSTANCE)
                },
                onStoreListClick = {
                    hideSheet(scaffoldState, scope)
                    navigateToDestination(navController, StoreListRoute.INSTANCE)
                },
                modifier = Modifier.padding(bottom = innerPadding.calculateBottomPadding())
            ),
            scaffoldState = scaffoldState,
            sheetShape = shape,
            sheetDragHandle = null,
            sheetSwipeEnabled = false
        ) {
            // Also receives the sheet state, the scope and the shared controller, so screens in
            // the body can move the sheet and navigate the same graph.
            ScreenUI(
                scaffoldState = scaffoldState,
                scope = scope,
                paddingValues = innerPadding,
                onNavigateToProductDetailScreen = onNavigateToProductDetailScreen,
                onNavigateToOrderTrackingScreen = onNavigateToOrderTrackingScreen,
                navController = navController,
                onNavigateToOrderDetailsScreen = onNavigateToOrderDetailsScreen,
                onNavigateToNotificationsScreen = onNavigateToNotificationsScreen,
                onNavigateToMenu = onNavigateToMenu,
                onNavigateToCommunicationsScreen = onNavigateToCommunicationsScreen,
                onNavigateToChangeStoreScreen = onNavigateToChangeStoreScreen,
                onNavigateToBrivoNorScreen = onNavigateToBrivoNorScreen,
                onNavigateToSecurityScreen = onNavigateToSecurityScreen,
                onNavigateToStoreMenuScreen = onNavigateToStoreMenuScreen,
                onNavigateToMenuWithProduct = onNavigateToMenuWithProduct,
                onNavigateToSearchStoreScreen = onNavigateToSearchStoreScreen,
                onNavigateToStoreDetailsScreen = onNavigateToStoreDetailsScreen,
                onReorderSuccess = onReorderSuccess,
                onShowAuthenticationSheet = onShowAuthenticationSheet,
                onStoreSelected = onStoreSelected,
                onClickMyProfile = onClickMyProfile,
                onClickMyAddresses = onClickMyAddresses,
                onClickMyPaymentOptions = onClickMyPaymentOptions,
                onClickCart = onClickCart,
                onShowLocationBottomSheet = onShowLocationBottomSheet,
                onClearAccountData = onClearAccountData,
                onPendingPromotion = onPendingPromotion,
                appViewModel = appViewModel,
                menuViewModel = menuViewModel,
                cartSharedViewModel = cartSharedViewModel,
                softLaunchViewModel = softLaunchViewModel,
                ordersViewModel = ordersViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel,
                appState = appState,
                isAppShellLoading = isAppShellLoading,
                userLocation = userLocation,
                isSheetExpanded = isSheetExpanded,
                isAccountDeleted = isAccountDeleted,
            )
        }

        // Drawn after the BottomSheetScaffold, so the overlay sits on top of the body and the
        // sheet and blocks input to them while shown.
        if (showLoading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                showBlockingBackground = true
            )
        }

        // Starts tracking app opens once when this content enters composition; the feedback events
        // it may emit reach the collector in MainScreen, which opens the feedback sheet.
        LaunchedEffect(Unit) {
            feedbackViewModel.observeAppOpens()
        }
    }
}

/**
 * icon and label are resource ids. Only the round icon takes clicks; the label below it does not.
 */
@Composable
private fun NavItem(
    icon: Int,
    label: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon sits centered inside a circle filled with the brand primary color, without
        // scaling up.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(AppSizes.NavItemIconSize)
                .clip(CircleShape)
                .background(AppTheme.colors.brand.primary)
                .clickable(onClick = onClick),
            contentScale = ContentScale.Inside
        )
        Text(
            text = stringResource(label),
            style = AppTheme.typography.caption.withColor(AppTheme.colors.neutral.onSurface)
        )
    }
}

/**
 * Fire-and-forget: the caller returns at once while the hide animation runs in the given scope, so
 * it must be a scope that outlives the click, as the remembered scope here does.
 */
private fun hideSheet(scaffoldState: BottomSheetScaffoldState, scope: CoroutineScope) {
    scope.launch { scaffoldState.bottomSheetState.hide() }
}

// Switches tabs while keeping a single copy of each destination on the back stack
private fun navigateToDestination(navController: NavHostController, destination: Destination) {
    // Navigates by route string, with the same pop to the start destination and single top as the
    // tab lambda.
    navController.navigate(destination.route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        // Restore is off only for a destination equal to OrderStatusRoute, so the orders
        // tab is rebuilt each time.
        restoreState = destination != OrderStatusRoute
    }
}

/**
 * Returns the sheet body as a ColumnScope lambda, the form that BottomSheetScaffold takes for
 * sheetContent. The modifier is applied to the outer column so the caller's bottom padding takes
 * effect.
 */
private fun sheetContent(
    onClose: () -> Unit,
    onAccountClick: () -> Unit,
    onStoreListClick: () -> Unit,
    modifier: Modifier
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.primary),
        horizontalAlignment = Alignment.Start
    ) {
        // Closes the sheet; with swipe disabled this is one of the few ways to dismiss it.
        IconButton(
            onClick = onClose,
            modifier = Modifier.padding(AppTheme.dimensions.iconButtonPadding)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        HorizontalDivider(color = AppTheme.colors.neutral.outline)
        Row(
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.horizontalPadding,
                vertical = AppTheme.dimensions.verticalPadding
            )
        ) {
            // Two entries, account and find store. Each caller's click handler hides the sheet and
            // then navigates.
            NavItem(R.drawable.ic_account, R.string.nav_account, onAccountClick)
            Spacer(Modifier.width(AppSizes.NavItemSpacing))
            NavItem(R.drawable.ic_find_store, R.string.nav_find_store, onStoreListClick)
        }
    }
}
