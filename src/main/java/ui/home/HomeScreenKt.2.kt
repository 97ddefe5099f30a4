package ui.home

import analytics.LocalAnalyticsTracker
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.orders.ui.OrderTrackingViewModel
import app.reorder.ReorderViewModel
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import app.dispatch.RepeatOnLifecycleEffect
import app.errors2.UnsupportedStateSignal as DisplayableException
import app.typography.hasItems as canApplyPromotion
import app.typography.hasRealValue as isSoftLaunchEnabled
import app.typography.isTerminal
import app.typography.dispatchOrderPurchases as logOrderTracking
import app.typography.showErrorMessage as showToast
import app.typography.toAddressTopAppBarUiModel
import kotlinx.coroutines.delay
import app.navigation.SoftLaunchViewModel
import app.cart.flows.StoreMenuViewModel
import promo.viewmodel.PromoCodeViewModel
import app.resources.R
import app.storehours.isScheduled
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.state3.UiState as LoadState
import app.state3.findUiState as loadStateOf
import app.brand.LocalBrandConfig
import app.store3.OrderAgainEvent
import app.store3.OrderUiModel
import app.store3.toUiOrderStatus as fuseTrackingStatus
import app.store3.toOrderType as toFulfillmentMethodUiModel
import app.util.collectAsEffect
import app.util.openAppSettings
import app.util.orFalse

@Composable
internal fun HomeScreen(
    brandName: String,
    authStatus: AuthStatus,
    isDeliveryReady: Boolean,
    isPickupReady: Boolean,
    location: Location?,
    cartSharedViewModel: CartViewModel,
    menuViewModel: StoreMenuViewModel,
    onClickAuthenticationBanner: () -> Unit,
    onNavigateToProductDetailScreen: (productId: String) -> Unit,
    onNavigateToOrderTrackingScreen: (orderTrackingBundle: String) -> Unit,
    onNavigateToOrdersScreen: (selectedTrackingStatus: OrderTrackingStatus) -> Unit,
    onNavigateToNotificationsScreen: () -> Unit,
    onClickViewAll: () -> Unit,
    onClickCategoryItem: (String) -> Unit,
    onNavigateToOrderDetailsScreen: (String) -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    onNavigateToStoreListScreen: () -> Unit,
    onUpdatePopularProductList: (productIds: List<HomePopularProductModel>) -> Unit,
    onClickCart: () -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onPendingPromotion: () -> Unit,
    onShowAuthenticationSheet: () -> Unit,
    onStartGameSuccess: (url: String) -> Unit,
    appViewModel: HomeViewModel,
    mainViewModel: SoftLaunchViewModel,
    ordersViewModel: OrderTrackingViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    viewModel: StorefrontViewModel = hiltViewModel(),
    reorderViewModel: ReorderViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val brandConfig = LocalBrandConfig.current
    val analyticsTracker = LocalAnalyticsTracker.current

    // DisplayableException shows a fixed snackbar message rather than its own text. Every other
    // error is shown as a toast.
    viewModel.errors.collectAsEffect { error ->
        if (error is DisplayableException) {
            viewModel.analyticsTracker.showMessage(context.getString(R.string.displayable_error_message))
        } else {
            error?.showToast(context)
        }
    }

    reorderViewModel.errors.collectAsEffect {
        it?.showToast(context)
    }

    val storeMenuUiState by menuViewModel.state.collectAsStateWithLifecycle()
    val storeMenuLoadingState by menuViewModel.filteredCategories.collectAsStateWithLifecycle()
    val mostRecentStoreDetail by viewModel.state.collectAsState()
    val storeGroupedItemList by viewModel.isLoading.collectAsStateWithLifecycle()
    val storeOperatingHourList = viewModel.imageCarousels.collectAsStateWithLifecycle().value.orEmpty()
    val storeFulfillmentModelList by viewModel.contentCards.collectAsStateWithLifecycle()
    val storeDeliveryHourModelList = viewModel.promotions.collectAsStateWithLifecycle().value.orEmpty()
    val storeTemporaryClosureModelList by viewModel.getOrderSummaries().collectAsStateWithLifecycle()
    val ongoingOrderListPagingData = viewModel.checkoutState.collectAsLazyPagingItems()
    val pastOrderPagingData = viewModel.orderTracking.collectAsLazyPagingItems()
    val standardOrderPagingData = ordersViewModel.ongoingState.collectAsLazyPagingItems()
    val ordersTabState by ordersViewModel.orderAnalyticsState.collectAsStateWithLifecycle()
    val userGameDetail by viewModel.redirectUrl.collectAsStateWithLifecycle()
    val storeSoftLaunchModel by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
    val cachedStorePromo by appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()
    val fetchCachedPromoCodeResult by reorderViewModel.isLoading.collectAsStateWithLifecycle()
    val cartDetails by cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
    val cachedPromoCodeVoucherCodes by promotionCacheSharedViewModel.cachePromoCode.collectAsStateWithLifecycle()
    val contextualizedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle(initialValue = null)
    // store stays null until contextualizedStore first emits, because the initial value is null.
    val store = contextualizedStore?.store

    // rememberSaveable keeps this trigger across configuration changes, while the plain remember
    // states below reset.
    var reloadOrderAgainPageTrigger by rememberSaveable { mutableStateOf(false) }

    viewModel.openStoreType.collectAsEffect { event ->
        when (event) {
            is OrderAgainEvent.Open ->
                reorderViewModel.reorder(event.orderId, AnalyticsOrderAgainEntryPointParam.HOME_PAGE)

            OrderAgainEvent.Closed -> reloadOrderAgainPageTrigger = true
            else -> Unit
        }
    }

    var navigateToReorderingScreenTrigger by remember { mutableStateOf(false) }
    var ongoingOrderDetails by remember { mutableStateOf<OrderUiModel?>(null) }

    // Updates the tracked order while it is ongoing; otherwise reloads it from the order list after a pause.
    viewModel.orderDetails.collectAsEffect { orderDetails ->
        if (orderDetails != null && !orderDetails.orderStatus?.isTerminal().orFalse()) {
            // This only patches an order that is already shown. If ongoingOrderDetails is null it
            // stays null, and only orderStatus is replaced with the fused tracking status.
            ongoingOrderDetails = ongoingOrderDetails?.let { currentOrder ->
                val trackingStatus = orderDetails.orderStatus?.fuseTrackingStatus(
                    orderDetails.fulfillment?.method?.toFulfillmentMethodUiModel(),
                    orderDetails.paymentStatus,
                    orderDetails.deliveryStatus,
                    orderDetails.fulfillment?.schedule?.isScheduled().orFalse(),
                )
                currentOrder.copy(uiOrderStatus = trackingStatus)
            }
            navigateToReorderingScreenTrigger = false
            // Returning here skips the delayed reload below, so a non-terminal update never swaps
            // the shown order for the list's first item.
            return@collectAsEffect
        }

        // When the update is null or its status is terminal, wait three seconds, then show the
        // first loaded order from the standard list, or null if none has loaded. A terminal update
        // therefore never overwrites the shown order directly.
        delay(3000L)
        ongoingOrderDetails = if (standardOrderPagingData.itemCount > 0) {
            standardOrderPagingData.itemSnapshotList.first()
        } else {
            null
        }
        navigateToReorderingScreenTrigger = false
    }

    var observeOngoingOrderDetailsTrigger by rememberSaveable { mutableStateOf(true) }

    var isSoftLaunchEnabled by remember { mutableStateOf(false) }

    val profileDrawerProfileUiState by mainViewModel.visibility.collectAsStateWithLifecycle()

    LaunchedEffect(brandConfig) {
        isSoftLaunchEnabled = brandConfig.isSoftLaunchEnabled()
    }

    var dismissDialogTrigger by rememberSaveable { mutableStateOf(true) }

    var shouldCloseDialogOnPrimaryButtonClickedState by rememberSaveable {
        mutableStateOf(false)
    }

    if (shouldCloseDialogOnPrimaryButtonClickedState) {
        AccountDeletedDialog {
            shouldCloseDialogOnPrimaryButtonClickedState = false
        }
    }

    // dismissDialogTrigger starts true and is saved, so this body runs only the first time, even
    // though the effect restarts whenever isPickupReady changes. When pickup is ready it shows the
    // dialog and clears orders. Otherwise a signed-in or guest session loads ongoing orders.
    LaunchedEffect(isPickupReady) {
        if (dismissDialogTrigger) {
            if (isPickupReady) {
                shouldCloseDialogOnPrimaryButtonClickedState = true
                ordersViewModel.resetState()
            } else if (authStatus.isAuthenticated()) {
                ordersViewModel.fetchOrdersForTabTapped(
                    OrderTrackingStatus.Ongoing()
                )
            }
            dismissDialogTrigger = false
        }
    }

    // Keyed on Unit, so this runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadContentCards()
        viewModel.loadHomeCarousels(false)
        ordersViewModel.fetchCheckoutCart()
    }

    // The cart is refreshed whenever the auth state, store id or fulfillment method changes, and
    // skipped while no store is selected. The last argument is true only for a signed-in user (not
    // a guest) with delivery ready.
    LaunchedEffect(
        authStatus,
        store?.id,
        contextualizedStore?.fulfillmentMethod,
    ) {
        if (store?.id != null) {
            cartSharedViewModel.loadCart(
                authStatus,
                contextualizedStore,
                true,
                authStatus.isAuthenticatedAsUser() && isDeliveryReady
            )
        }
    }

    // The profile is fetched only if none is loaded yet. User data reloads on every change to a
    // signed-in state. Signing out clears the orders.
    LaunchedEffect(authStatus) {
        if (authStatus.isAuthenticated()) {
            if (storeSoftLaunchModel == null) {
                appViewModel.onAuthStatusChanged(authStatus)
            }
            viewModel.observeOrderSummaries()
        } else {
            ordersViewModel.resetState()
        }
    }

    // The menu reloads for every change of store, location or context, and each reload is sent as
    // an initial load.
    LaunchedEffect(
        store,
        location,
        contextualizedStore
    ) {
        menuViewModel.loadStore(
            contextualizedStore,
            store?.id,
            location,
            forceReload = true
        )
    }

    // Store content loads only once a store id exists.
    LaunchedEffect(store, contextualizedStore) {
        store?.id?.let {
            viewModel.loadPopularProducts(it, contextualizedStore?.fulfillmentMethod ?: return@let)
        }
    }

    LaunchedEffect(Unit) {
        mainViewModel.observeSoftLaunchNotification()
    }

    var hasPendingPromotion by rememberSaveable { mutableStateOf(false) }

    // hasPendingPromotion is saved and only ever set to true here. onPendingPromotion therefore
    // fires at most once, however often the cached codes or cart change afterwards. Every
    // condition must hold: codes present, opened from a universal link, delivery ready, signed in
    // as a user, and a cart that accepts promotions.
    LaunchedEffect(
        cachedPromoCodeVoucherCodes,
        cartDetails
    ) {
        val hasPromoCodes = cachedPromoCodeVoucherCodes?.promoCodes?.isNotEmpty().orFalse()
        val isFromUniversalLink = cachedPromoCodeVoucherCodes?.isFromUniversalLink.orFalse()
        if (hasPromoCodes && isFromUniversalLink && isDeliveryReady && authStatus.isAuthenticatedAsUser()
            && cartDetails.canApplyPromotion() && !hasPendingPromotion
        ) {
            onPendingPromotion()
            hasPendingPromotion = true
        }
    }

    RepeatOnLifecycleEffect {
        appViewModel.updateEstimatedRouteTime(isAutomaticRefresh = true)
    }

    reorderViewModel.reorderSuccess.collectAsEffect {
        onReorderSuccess(it)
    }

    viewModel.popularProducts.collectAsEffect {
        onUpdatePopularProductList(it)
    }

    // The URL is cleared after it is handed off. The effect then restarts with null and does
    // nothing, so the same game does not start twice.
    LaunchedEffect(userGameDetail) {
        userGameDetail?.also {
            onStartGameSuccess(it)
            viewModel.clearRedirectUrl()
        }
    }

    val storeMenuLoadState = loadStateOf(storeMenuUiState, menuViewModel.filteredCategories)
    val storeEventsLoadState = loadStateOf(mostRecentStoreDetail, viewModel.openStoreType)

    // This only turns the observe trigger on, when soft launch is enabled but not yet available.
    // Turning it off happens through the callback passed below.
    val onSoftLaunchCheck: () -> Unit = {
        if (isSoftLaunchEnabled && !mainViewModel.visibility.value) {
            observeOngoingOrderDetailsTrigger = true
        }
    }

    // The loaded item lists are the effect keys, so tracking is logged again whenever a page load
    // changes either list.
    val standardOrders = standardOrderPagingData.itemSnapshotList.items
    val ongoingOrders = ongoingOrderListPagingData.itemSnapshotList.items
    LaunchedEffect(
        standardOrders,
        ongoingOrders,
        storeMenuLoadingState,
        storeSoftLaunchModel,
        ordersTabState
    ) {
        // Each list is logged only when it, the tracked orders and the menu categories are all
        // non-empty. With no categories loaded, nothing is logged.
        if (standardOrders.isNotEmpty() && ordersTabState.isNotEmpty() && storeMenuLoadingState.isNotEmpty()) {
            logOrderTracking(
                standardOrders,
                ordersTabState,
                brandConfig,
                storeMenuLoadingState,
                storeSoftLaunchModel,
                analyticsTracker,
                ordersViewModel::deleteOrderPurchaseAnalytics
            )
        }
        if (ongoingOrders.isNotEmpty() && ordersTabState.isNotEmpty() && storeMenuLoadingState.isNotEmpty()) {
            logOrderTracking(
                ongoingOrders,
                ordersTabState,
                brandConfig,
                storeMenuLoadingState,
                storeSoftLaunchModel,
                analyticsTracker,
                ordersViewModel::deleteOrderPurchaseAnalytics
            )
        }
    }

    val userGameLoadState = loadStateOf(mostRecentStoreDetail, viewModel.redirectUrl)
    val isAppFeatureEnabled = cachedStorePromo?.isGameCampaignEnabled.orFalse()
    // An active feature also requires it to be enabled. A missing value counts as false for both.
    val isAppFeatureActive = cachedStorePromo?.isGameCampaignEnabled.orFalse() && cachedStorePromo?.isGameCampaignWidgetEnabled.orFalse()
    val isLoading = fetchCachedPromoCodeResult ||
        storeEventsLoadState is LoadState.Loading ||
        userGameLoadState is LoadState.Loading
    val isStoreContentLoading = storeGroupedItemList || storeMenuLoadState is LoadState.Loading
    // Profile editing needs both the brand flag and the availability reported by mainViewModel.
    val isProfileEditingEnabled = isSoftLaunchEnabled && profileDrawerProfileUiState

    HomeScreenContent(
        viewModel.analyticsTracker,
        authStatus,
        isStoreContentLoading,
        isAppFeatureEnabled,
        isAppFeatureActive,
        reloadOrderAgainPageTrigger,
        isLoading,
        contextualizedStore?.toAddressTopAppBarUiModel(),
        if (authStatus.isAuthenticated()) storeSoftLaunchModel else null,
        cartDetails,
        storeOperatingHourList,
        storeFulfillmentModelList,
        storeDeliveryHourModelList,
        storeMenuLoadingState,
        storeTemporaryClosureModelList,
        standardOrderPagingData,
        pastOrderPagingData,
        ongoingOrderDetails,
        navigateToReorderingScreenTrigger,
        brandName,
        true,
        !store?.id.isNullOrEmpty(),
        isProfileEditingEnabled,
        observeOngoingOrderDetailsTrigger,
        onClickAuthenticationBanner,
        onClickViewAll,
        onNavigateToNotificationsScreen,
        { context.openAppSettings() },
        { productId -> onNavigateToProductDetailScreen(productId) },
        { categoryId -> onClickCategoryItem(categoryId) },
        onNavigateToOrderDetailsScreen,
        onNavigateToBrivoNorScreen,
        onNavigateToOrderTrackingScreen,
        onNavigateToOrdersScreen,
        onClickCart,
        { order -> viewModel.loadStoreDetails(order) },
        { banner -> openCarouselItem(context, banner) },
        { deal -> openDeal(context, deal) },
        {
            // The change-store flag is cleared before navigating, so the prompt is not shown again
            // on return.
            reloadOrderAgainPageTrigger = false
            onNavigateToChangeStoreScreen()
        },
        { reloadOrderAgainPageTrigger = false },
        viewModel::loadOrderDetails,
        { order ->
            ongoingOrderDetails = order
            // The order is set before the flag, so the reordering screen reads the chosen order.
            navigateToReorderingScreenTrigger = true
        },
        { navigateToReorderingScreenTrigger = it },
        {
            onSoftLaunchCheck()
            onNavigateToStoreListScreen()
        },
        onSoftLaunchCheck,
        { observeOngoingOrderDetailsTrigger = it },
        { game ->
            if (authStatus.isAuthenticated()) {
                // Only signed-in or guest sessions start a game. Anyone else gets the
                // authentication sheet instead.
                viewModel.createGameSession()
            } else {
                onShowAuthenticationSheet()
            }
        },
    )
}
