/*
 * Renders the order history screen for the orders feature. OrdersScreen collects four paged order
 * lists, UI state and one-shot events from OrderTrackingViewModel and ReorderViewModel, and keeps
 * the selected filter and the store-closed dialog flag as local state. It hands plain values and
 * callbacks to OrdersScreenContent, which shows a login placeholder to anyone not signed in as a
 * user. Signed-in users get a pull-to-refresh paging list. Chip taps, refresh and retry all go
 * through small top-level helpers that read or write the selected filter state and call
 * fetchOrdersForTabTapped with its orderStatus. A reorder tap calls checkIfStoreIsOpenTapped, and
 * the events that follow either start reorderViewModel.reorder or open the dialog.
 */
package app.orders.ui

import analytics.LocalAnalyticsTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppTag
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import app.brand.CategoryUiModel
import app.brand.LocalBrandConfig
import app.theme.AppTheme
import ui.components.ReorderStoreClosedDialog
import app.util.collectAsEffect
import app.storehours.toFormattedPrice
import app.reorder.ReorderViewModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.ui.contentcard.ScreenPagingDataContent
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.store3.OrderAgainEvent
import app.store3.OrderUiModel
import app.store3.OrdersFilterUiModel
import app.store3.UiOrderStatus
import app.state3.UiState
import app.state3.findUiState
import app.theme.normal as regular
import app.theme.semiBold
import app.typography.dispatchOrderPurchases
import app.typography.showErrorMessage
import app.theme.withColor

/**
 * Stateful entry point for the screen. It wires view model flows, local state and effects, then
 * passes only values and lambdas to OrdersScreenContent, so that composable can be previewed and
 * tested without view models. Navigation itself stays with the caller through the onNavigate and
 * onReorderSuccess callbacks.
 */
@Composable
fun OrdersScreen(
    viewModel: OrderTrackingViewModel,
    authStatus: AuthStatus,
    categoryList: List<CategoryUiModel>,
    model: UserProfileModel?,
    onItemClick: (OrderUiModel) -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    trackingStatus: OrderTrackingStatus?,
    onNavigateToMenuScreen: () -> Unit,
    onNavigateToLoginScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    modifier: Modifier = Modifier,
    reorderViewModel: ReorderViewModel = hiltViewModel()
) {
    // These locals are read here during composition because CompositionLocal.current cannot be
    // read from inside the LaunchedEffect coroutines below. The context is used only to show error
    // messages.
    val context = LocalContext.current
    val analyticsTracker = LocalAnalyticsTracker.current
    val brandConfig = LocalBrandConfig.current // Get brand config for events

    // findUiState combines the current value of viewModel.state with storeHoursStatusFetchResult.
    // Because collectAsState is used, each new state value recomposes the screen.
    val uiState = findUiState(
        viewModel.state.collectAsState().value,
        viewModel.storeHoursStatusFetchResult
    )
    // Only UiState.Loading counts as loading here. Every other state lets the list render without
    // the spinner.
    val isLoadingOrders: Boolean = uiState is UiState.Loading

    // All four paged flows are collected on every composition, even though only one is shown.
    // Switching filters therefore swaps between LazyPagingItems that are already being collected,
    // rather than starting a new collection.
    val allOrders = viewModel.defaultState.collectAsLazyPagingItems()
    val ongoingOrders = viewModel.ongoingState.collectAsLazyPagingItems()
    val completedOrders = viewModel.completedState.collectAsLazyPagingItems()
    val canceledOrders = viewModel.canceledState.collectAsLazyPagingItems()
    // These pending purchases feed the analytics below. The chips use viewModel.orderFilters.
    val categoryFilters = viewModel.orderAnalyticsState.collectAsStateWithLifecycle()
    // While this is true the progress indicator is drawn over the screen, just as it is during
    // order loading.
    val reorderState = reorderViewModel.isLoading.collectAsStateWithLifecycle()
    // This is compared with the trackingStatus argument in the first LaunchedEffect.
    val storeDetailResult = viewModel.selectedStatus.collectAsStateWithLifecycle()

    // rememberSaveable keeps the dialog open across configuration changes. For that reason, every
    // path that closes it must reset this value explicitly.
    val isDialogVisible = rememberSaveable { mutableStateOf(false) }
    // This is set to true at most once, in the first LaunchedEffect, when the passed
    // trackingStatus differs from the view model's selectedStatus.
    val isOrderTypeChanged = rememberSaveable { mutableStateOf(false) }
    // Plain remember with no keys means handleTabSelection runs only on the first composition.
    // Later changes to trackingStatus, storeDetailResult or isOrderTypeChanged leave the selection
    // as it is, and after that only onOrdersFilterSelected writes it.
    val selectedCategory =
        remember {
            mutableStateOf(
                viewModel.handleTabSelection(trackingStatus, storeDetailResult.value, isOrderTypeChanged.value)
            )
        }

    // The Unit key makes this run once each time the screen enters composition. Guests and
    // signed-out users trigger no fetch. Example: if trackingStatus is Completed and
    // selectedStatus is Ongoing, the orders for the initial filter and the checkout cart are
    // fetched, then isOrderTypeChanged becomes true.
    LaunchedEffect(Unit) {
        if (authStatus.isAuthenticatedAsUser()) {
            viewModel.fetchOrdersForTabTapped(selectedCategory.value.orderStatus)
            viewModel.fetchCheckoutCart()
            if (trackingStatus != storeDetailResult.value)
                isOrderTypeChanged.value = true
        }
    }

    // One-shot events from the view model. Reorder starts a reorder of event.orderId and tags it
    // with the ORDER_HISTORY entry point. Dismiss only opens the store-closed dialog.
    viewModel.storeHoursStatusFetchResult.collectAsEffect { event ->
        when (event) {
            is OrderAgainEvent.Reorder -> {
                reorderViewModel.reorder(event.orderId, AnalyticsOrderAgainEntryPointParam.ORDER_HISTORY)
            }

            OrderAgainEvent.Dismiss -> {
                isDialogVisible.value = true
            }
        }
    }

    // Success is forwarded to the caller, which decides where to go next.
    reorderViewModel.reorderSuccess.collectAsEffect { reorderSuccessModel ->
        onReorderSuccess(reorderSuccessModel)
    }

    // Both error streams may emit null. The safe call skips those, so only non-null errors are
    // shown.
    viewModel.errorEvents.collectAsEffect {
        it?.showErrorMessage(context)
    }

    reorderViewModel.errorEvents.collectAsEffect {
        it?.showErrorMessage(context)
    }

    // The shown list follows the selected filter's orderStatus. Any status other than these three
    // falls back to allOrders. Example: a chip with Completed status switches the list to
    // completedOrders.
    val orderList = when (selectedCategory.value.orderStatus) {
        is OrderTrackingStatus.Ongoing -> {
            ongoingOrders
        }

        is OrderTrackingStatus.Completed -> {
            completedOrders
        }

        is OrderTrackingStatus.Canceled -> {
            canceledOrders
        }

        else -> {
            allOrders
        }
    }

    // This holds only the items already loaded into the snapshot. As an effect key, it restarts
    // the effect when a new page arrives or the filter changes the list, and the restart cancels
    // any run still in progress.
    val orderItems = orderList.itemSnapshotList.items
    // Purchases are dispatched only when loaded orders, pending analytics entries and categories
    // are all non-empty. In every other case the effect does nothing. deleteOrderPurchaseAnalytics
    // is passed in as the callback that dispatchOrderPurchases receives.
    LaunchedEffect(orderItems, categoryFilters.value, categoryList, model) {
        when {
            orderItems.isNotEmpty() && categoryFilters.value.isNotEmpty() && categoryList.isNotEmpty() -> {
                dispatchOrderPurchases(
                    orderItems,
                    categoryFilters.value,
                    brandConfig,
                    categoryList,
                    model,
                    analyticsTracker,
                    viewModel::deleteOrderPurchaseAnalytics,
                )
            }
        }
    }

    // The chips come from viewModel.orderFilters, while selection and loading go through the
    // selectedCategory state kept here.
    OrdersScreenContent(
        authStatus = authStatus,
        isLoadingOrders = isLoadingOrders,
        isStoreClosedDialogVisible = isDialogVisible.value,
        orders = orderList,
        isReordering = reorderState.value,
        filters = viewModel.orderFilters,
        selectedFilter = selectedCategory.value,
        onFilterSelected = { selected ->
            onOrdersFilterSelected(
                orderViewModel = viewModel,
                selectedCategoryState = selectedCategory,
                ordersFilterUiModel = selected
            )
        },
        onOrderItemClick = onItemClick,
        onOrderReorder = { order -> viewModel.checkIfStoreIsOpenTapped(order) },
        onNavigateToMenu = onNavigateToMenuScreen,
        onLoginClick = onNavigateToLoginScreen,
        onNavigateToChangeStore = {
            onChangeStoreClicked(
                onNavigateToChangeStoreScreen = onNavigateToChangeStoreScreen,
                isDialogVisible = isDialogVisible
            )
        },
        onDismiss = {
            dismissDialog(
                isDialogVisible = isDialogVisible
            )
        },
        onRefresh = {
            onRefreshOrders(
                ordersViewModel = viewModel,
                selectedCategoryState = selectedCategory
            )
        },
        onRetry = {
            onRetryOrders(
                ordersViewModel = viewModel,
                selectedCategoryState = selectedCategory
            )
        },
        modifier = modifier
    )
}

/**
 * Stateless body of the screen. Whether the user is signed in as a user decides between the orders
 * list and the login placeholder, and every action is passed back up through the given callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OrdersScreenContent(
    authStatus: AuthStatus,
    isLoadingOrders: Boolean,
    isStoreClosedDialogVisible: Boolean,
    orders: LazyPagingItems<OrderUiModel>,
    isReordering: Boolean,
    filters: List<OrdersFilterUiModel>,
    selectedFilter: OrdersFilterUiModel,
    onFilterSelected: (OrdersFilterUiModel) -> Unit,
    onOrderItemClick: (OrderUiModel) -> Unit,
    onOrderReorder: (OrderUiModel) -> Unit,
    onNavigateToMenu: () -> Unit,
    onLoginClick: () -> Unit,
    onNavigateToChangeStore: () -> Unit,
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope is tied to this composition and is handed to OrdersListContent, so any work
    // launched through it is cancelled when the content leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Navigation bar insets are removed from the content insets, so paddingValues adds no bottom
    // space for the system navigation bar.
    Scaffold(
        modifier = modifier,
        topBar = {},
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(
            NavigationBarDefaults.windowInsets
        )
    ) { paddingValues ->
        if (authStatus.isAuthenticatedAsUser()) {
            // The spinner is drawn in addition to the list, not instead of it, and stays while
            // either orders load or a reorder runs.
            if (isLoadingOrders || isReordering) {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                )
            }
            if (isStoreClosedDialogVisible) {
                // Arguments are positional: the first one handles the change-store action and the
                // second handles dismissal.
                ReorderStoreClosedDialog(
                    onNavigateToChangeStore,
                    onDismiss
                )
            }

            // The pull state is remembered inside the signed-in branch, so it resets if the user
            // signs out and back in.
            val pullState = rememberPullToRefreshState()
            // Refresh goes only through onRefresh. onClickBack is left as a no-op.
            ScreenPagingDataContent(
                dataList = orders,
                onClickBack = {},
                modifier = Modifier.padding(paddingValues),
                state = pullState,
                onRefresh = onRefresh,
                onRetry = onRetry,
                emptyContent = {
                    OrdersPagingContent(selectedFilter, onNavigateToMenu).invoke(this)
                }

            ) {
                // it adds ScreenPagingDataContent's load-state rows after the orders.
                OrdersListContent(
                    items = orders,
                    filter = selectedFilter,
                    chips = filters,
                    modelSelected = onFilterSelected,
                    scope = coroutineScope,
                    click = { orderUiModel ->
                        onOrderItemClick(orderUiModel)
                    },
                    action = {
                        onOrderReorder(it)
                    },
                ).invoke(it)
            }
        } else {
            // Guests and signed-out users share this placeholder. Only its message text differs.
            LoginPlaceHolder(
                isGuest = authStatus.isAuthenticatedAsGuest(),
                onLoginClick = onLoginClick
            )
        }
    }
}

/**
 * One order row showing the type icon, the store name with its total, a type and item-count line,
 * the submit time, a status tag and an optional reorder link. The whole column is clickable, and
 * the reorder link has its own click handler.
 */
@Composable
fun OrderItem(
    orderUiModel: OrderUiModel,
    showDivider: Boolean,
    onClickItem: () -> Unit,
    onClickReorder: () -> Unit,
) {
    val dimens = AppTheme.dimensions
    Column(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(
                start = dimens.paddingHorizontal,
                top = dimens.paddingHorizontal
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(dimens.spacingMedium)
        ) {
            // With no order type, no icon is drawn and no space is reserved, so the text column
            // starts at the row's padding.
            orderUiModel.orderType?.let { orderType ->
                Icon(
                    painter = orderType.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppSizes.orderTypeIcon)
                        .background(
                            color = AppTheme.colors.surface.variant,
                            shape = AppTheme.shapes.material.medium
                        )
                        .padding(dimens.spacingMedium),
                    tint = AppTheme.colors.brand.primary,
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = dimens.paddingHorizontal),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1F) lets the price keep its full width, while a long store name is
                    // cut to one line with an ellipsis.
                    Text(
                        text = orderUiModel.storeName,
                        modifier = Modifier.weight(1F),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.bodyLarge
                            .copy(color = AppTheme.colors.content.primary, fontWeight = FontWeight.Bold)
                    )
                    Text(
                        text = orderUiModel.totalCost.toFormattedPrice(),
                        style = AppTheme.typography.bodyLarge
                            .copy(color = AppTheme.colors.content.primary, fontWeight = FontWeight.Medium),
                        modifier = Modifier.padding(start = dimens.spacingXSmall)
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = dimens.spacingXSmall, end = dimens.paddingHorizontal)
                        .fillMaxWidth()
                ) {

                    // A missing order type gives an empty text, but the dot separator and the item
                    // count are still shown.
                    Text(
                        text = orderUiModel.orderType?.localizedName.orEmpty(),
                        style = AppTheme.typography.bodySmall.regular()
                            .withColor(AppTheme.colors.content.primary),
                    )
                    Text(
                        text = "·",
                        style = AppTheme.typography.bodySmall.regular()
                            .withColor(AppTheme.colors.content.primary),
                    )
                    // quantity is passed twice: once to pick the plural form and once as the
                    // format argument. For example, 1 and 3 can produce different wordings.
                    Text(
                        text = pluralStringResource(
                            id = PluralIds.itemCount,
                            count = orderUiModel.quantity,
                            orderUiModel.quantity
                        ),
                        style = AppTheme.typography.bodySmall.regular()
                            .withColor(AppTheme.colors.content.primary),
                    )
                }
                Text(
                    text = orderUiModel.formattedOrderSubmittedDateTime,
                    style = AppTheme.typography.bodySmall.regular().withColor(
                        AppTheme.colors.content.secondary
                    ),
                    modifier =
                        Modifier.padding(
                            top = dimens.spacingSmall,
                            end = dimens.paddingHorizontal,
                        )
                )
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // When the status is null there is no tag, and none of the reorder conditions
                    // below can match either.
                    orderUiModel.uiOrderStatus?.let { orderStatus ->
                        AppTag(
                            orderStatus.localizedName,
                            Modifier.padding(top = dimens.spacingSmall),
                            orderStatus.tagStyles
                        )
                    }
                    // Reorder is offered only for these statuses
                    if (orderUiModel.uiOrderStatus == UiOrderStatus.CompletedStatus ||
                        orderUiModel.uiOrderStatus == UiOrderStatus.CanceledStatus ||
                        orderUiModel.uiOrderStatus == UiOrderStatus.OrderDeliveredStatus
                    )
                        // A null status or any status other than these three shows no reorder
                        // link.
                        LinkButton(
                            text = stringResource(ResourceIds.reorder),
                            onClick = onClickReorder,
                            modifier = Modifier.padding(end = dimens.spacingXSmall),
                            buttonStyle = AppTheme.styles.linkButton.regular,
                            trailingIcon = {}
                        )
                }
            }
        }
        // The caller can turn this off, for example for the last row.
        if (showDivider)
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        top = dimens.paddingHorizontal,
                        end = dimens.paddingHorizontal
                    ),
                color = AppTheme.colors.content.divider
            )
    }
}

/**
 * Horizontally scrolling filter chips. A chip counts as selected when it equals selectedFilter, so
 * the equality of OrdersFilterUiModel decides which chips look selected. A chip's tap passes that
 * chip's own model to onFilterSelected.
 */
@Composable
fun OrdersScreenFilterChips(
    ordersFilterUiModels: List<OrdersFilterUiModel>,
    selectedFilter: OrdersFilterUiModel,
    onFilterSelected: (OrdersFilterUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    val dimens = AppTheme.dimensions
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = dimens.paddingHorizontal
        ),
        horizontalArrangement = Arrangement.spacedBy(
            dimens.spacingSmall
        )
    ) {
        items(ordersFilterUiModels) { filter ->
            val isSelected = filter == selectedFilter
            FilterChip(
                selected = isSelected,
                onClick = OrdersFilterAction(onFilterSelected, filter)::invoke,
                label = { FilterChipLabel(filter, selectedFilter)() },
            )
        }
    }
}

/**
 * Full empty state with an image, a title, a message and an order-now button. Only the button
 * click is passed out.
 */
@Composable
fun OrdersEmptyState(onClickOrderNow: () -> Unit, modifier: Modifier = Modifier) {
    val dimens = AppTheme.dimensions
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.ordersEmpty),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.emptyStateImage)
        )
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        Text(
            text = stringResource(ResourceIds.ordersEmptyTitle), textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = dimens.paddingHorizontal),
            style = AppTheme.typography.bodyLarge.semiBold()
                .withColor(AppTheme.colors.content.primary),
        )
        Spacer(modifier = Modifier.height(dimens.spacingSmall))
        Text(
            text = stringResource(ResourceIds.ordersEmptyMessage),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = dimens.paddingHorizontal),
            style = AppTheme.typography.bodyMedium.regular()
                .withColor(AppTheme.colors.content.secondary),
        )
        Spacer(modifier = Modifier.height(dimens.spacingLarge))
        PrimaryButton(
            text = stringResource(ResourceIds.orderNow),
            onClick = onClickOrderNow,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.paddingHorizontal)
        )
    }
}

/**
 * Empty state for a filter with no orders. The filter text is formatted into the
 * ordersFilteredEmpty string resource.
 */
@Composable
fun FilteredOrdersEmptyState(filter: String, modifier: Modifier = Modifier) {
    val dimens = AppTheme.dimensions
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.ordersEmpty),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.emptyStateImage)
        )
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        Text(
            text = stringResource(ResourceIds.ordersFilteredEmpty, filter),
            modifier = Modifier.padding(horizontal = dimens.paddingHorizontal),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge.semiBold()
                .withColor(AppTheme.colors.content.primary)
        )
    }
}

/**
 * Sign-in prompt. isGuest only picks which message resource to show, and the title and the login
 * button are the same in both cases.
 */
@Composable
private fun LoginPlaceHolder(isGuest: Boolean, onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    val textId =
        if (isGuest) ResourceIds.loginPlaceholderGuestMessage else ResourceIds.loginPlaceholderMessage

    val dimens = AppTheme.dimensions
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = dimens.paddingHorizontal),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(DrawableIds.ordersEmpty), contentDescription = null)
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        Text(
            text = stringResource(ResourceIds.ordersLoginTitle),
            style = AppTheme.typography.bodyLarge.semiBold()
                .withColor(AppTheme.colors.content.primary),
        )
        Spacer(modifier = Modifier.height(dimens.spacingSmall))
        Text(
            text = stringResource(textId),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium.regular().withColor(
                AppTheme.colors.content.secondary
            ),
        )
        Spacer(modifier = Modifier.height(dimens.spacingLarge))
        PrimaryButton(
            text = stringResource(ResourceIds.login),
            onClick = onLoginClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Preview fed by OrdersPreviewProvider. Each data item renders through OrdersPreviewRecompose
 * inside the app theme.
 */
@Preview
@Composable
private fun OrdersScreenPreview(
    @PreviewParameter(OrdersPreviewProvider::class) data: OrdersPreviewProvider.OrdersPreviewData
) {
    RensavelTheme {
        OrdersPreviewRecompose(data)
    }
}

/**
 * Closes the store-closed dialog without navigating anywhere.
 */
private fun dismissDialog(
    isDialogVisible: MutableState<Boolean>,
) {
    isDialogVisible.value = false
}

/**
 * The dialog flag is cleared before navigating. Because the flag is saveable, clearing it stops
 * the dialog from reappearing when the user returns to this screen.
 */
private fun onChangeStoreClicked(
    onNavigateToChangeStoreScreen: () -> Unit,
    isDialogVisible: MutableState<Boolean>,
) {
    isDialogVisible.value = false
    onNavigateToChangeStoreScreen()
}

/**
 * The local selection is written first so the next recomposition picks the matching paged list.
 * Then orders for the new status are fetched and the view model is told about the selection.
 * Tapping the chip that is already selected runs the same steps and fetches again.
 */
private fun onOrdersFilterSelected(
    orderViewModel: OrderTrackingViewModel,
    selectedCategoryState: MutableState<OrdersFilterUiModel>,
    ordersFilterUiModel: OrdersFilterUiModel,
) {
    selectedCategoryState.value = ordersFilterUiModel
    orderViewModel.fetchOrdersForTabTapped(ordersFilterUiModel.orderStatus)
    orderViewModel.selectOrderFilter(ordersFilterUiModel.orderStatus)
}

/**
 * The state holder is read when the refresh happens, not when the lambda was built, so a refresh
 * always uses the filter selected at that moment.
 */
private fun onRefreshOrders(
    ordersViewModel: OrderTrackingViewModel,
    selectedCategoryState: MutableState<OrdersFilterUiModel>,
) {
    val ordersFilter = selectedCategoryState.value
    ordersViewModel.fetchOrdersForTabTapped(ordersFilter.orderStatus)
}

/**
 * Retry takes the same path as refresh and fetches the orders again for the filter selected at the
 * time of the call.
 */
private fun onRetryOrders(
    ordersViewModel: OrderTrackingViewModel,
    selectedCategoryState: MutableState<OrdersFilterUiModel>,
) {
    val ordersFilter = selectedCategoryState.value
    ordersViewModel.fetchOrdersForTabTapped(ordersFilter.orderStatus)
}
