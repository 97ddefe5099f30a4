/*
 * Lays out the home screen as a collapsing toolbar scaffold whose scrollable body comes from
 * HomeContentLazyLambda, with floating controls, dialogs, a loading overlay and a toast stacked
 * above it in one Box. Every flag, list and callback comes from the caller. Only remembered UI
 * state lives here: toolbar and list scroll, the game-button toggle and two visibility
 * transitions. List scroll position drives the order-now banner, toolbar progress drives the
 * background colour, and the ongoing-orders paging refresh state is reported back through
 * updateOrderNotificationBannerRefreshingState, getOrderDetails and updateCurrentOngoingOrder.
 */
package ui.home

import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.home.carousel.HomeCarouselUiModel
import app.typography.hasItems as hasProducts
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import ui.components.AppToast
import ui.components.CollapsingToolbarScaffoldWithAnimateColor
import ui.components.OrderNotificationBanner
import ui.components.ReorderStoreClosedDialog
import ui.components.TimedMessageState
import app.brand.AddressTopAppBarUiModel as AddressUiModel
import app.brand.BrazeContentCardUiModel as ContentCardModel
import app.brand.CategoryUiModel as FeaturedMenuModel
import app.ui.components.AppFloatingActionButton
import app.ui.components.AppFloatingActionButtonDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.theme3.AppSizes as AppDimens
import app.store3.DealUiModel
import app.store3.PromoSlot as GameEntryPoint
import app.store3.OrderUiModel
import app.store3.HomePopularProductUiModel as PopularItemModel
import app.store3.OrderHistoryUiModel as ReorderState
import app.resources.R
import app.theme.AppTheme
import app.util.orZero
import app.util.showToast
import app.store3.OrderHistoryUiModel

/**
 * At most one bottom control is shown. A cart with products gets the cart button. Otherwise an
 * authenticated user with a current ongoing order gets the order notification banner. Otherwise
 * the order-now banner appears, animated by list scroll position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreenContent(
  appToastState: TimedMessageState,
  authStatus: AuthStatus,
  hideOrderNowBanner: Boolean,
  isHomeContentLoading: Boolean,
  showGameButton: Boolean,
  showReorderDialog: Boolean,
  isLoading: Boolean,
  addressUiModel: AddressUiModel?,
  userProfile: UserProfileModel?,
  cartDetails: CartDetailsModel?,
  homeCarouselUiModelList: List<HomeCarouselUiModel>,
  brazeContentCards: List<ContentCardModel>,
  dealUiModelList: List<DealUiModel>,
  featuredMenuList: List<FeaturedMenuModel>,
  popularItemList: List<PopularItemModel>,
  ongoingOrderList: LazyPagingItems<OrderUiModel>,
  completedOrderHistoryList: LazyPagingItems<OrderHistoryUiModel>,
  currentOngoingOrder: OrderUiModel?,
  isOrderNotificationRefreshing: Boolean,
  brandName: String,
  showUnusedFlag: Boolean,
  isBrandOpen: Boolean,
  showSoftLaunchDialog: Boolean,
  softLaunchChecked: Boolean,
  onClickAuthenticationBanner: () -> Unit,
  onClickViewAll: () -> Unit,
  onClickNotification: () -> Unit,
  onClickCustomerService: () -> Unit,
  onClickPopularItem: (menuId: String) -> Unit,
  onClickCategoryItem: (categoryId: String) -> Unit,
  onNavigateToOrderDetailsScreen: (String) -> Unit,
  onNavigateToBrivoNorScreen: () -> Unit,
  onNavigateToOrderTrackingScreen: (orderId: String) -> Unit,
  onNavigateToOrdersScreen: (orderTrackingStatus: OrderTrackingStatus) -> Unit,
  onClickCart: () -> Unit,
  onClickReorder: (reOrderState: ReorderState) -> Unit,
  onClickCarouselItem: (HomeCarouselUiModel) -> Unit,
  onClickDealItem: (DealUiModel) -> Unit,
  onClickFindAnotherStore: () -> Unit,
  onDismissReorderStoreClosedDialog: () -> Unit,
  getOrderDetails: (orderId: String) -> Unit,
  updateCurrentOngoingOrder: (OrderUiModel?) -> Unit,
  updateOrderNotificationBannerRefreshingState: (Boolean) -> Unit,
  onClickBrowseStores: () -> Unit,
  onDismissSoftLaunchNotificationDialog: () -> Unit,
  onCheckedChangeSoftLaunchNotificationDialog: (Boolean) -> Unit,
  onClickGameEntryPoint: (GameEntryPoint) -> Unit,
) {
  // Captured for the ongoing-orders error toast and passed into the home content.
  val context = LocalContext.current

  // Shared by the scaffold, the colour choice below and the authStatus effect, so all three see
  // the same collapse progress.
  val collapsingToolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
  // Read by both the body list and the derivedStateOf below, so the last-item check tracks the
  // list actually on screen.
  val lazyColumnState = rememberLazyListState()

  // derivedStateOf only notifies readers when the boolean flips, not on every scroll frame. Keying
  // remember on the list state rebuilds it if that state object changes.
  val isLastItemVisible by remember(lazyColumnState) {
    derivedStateOf {
      val layoutInfo = lazyColumnState.layoutInfo
      // With 10 items, a last visible index of 9 gives true. With an empty list, lastOrNull is
      // null and null == -1 is false, so the banner stays hidden.
      layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1
    }
  }
  // Starts true. Only the game button's toggle sets it, and only to false. Nothing here sets it
  // back, so the button stays hidden while this remembered value lives.
  var showCid by remember { mutableStateOf(true) }
  // The transition object is remembered, but targetState is reassigned on every recomposition. The
  // banner animates in only when the list is scrolled to its last item and hideOrderNowBanner is
  // false.
  val shouldShowFloatingButton = remember { MutableTransitionState(false) }
    .apply { targetState = isLastItemVisible && !hideOrderNowBanner }

  // Starts visible, matching showCid's initial true. Its target follows showCid on each
  // recomposition.
  val shouldShowFloatingButton2Transition = remember {
    MutableTransitionState(
      true
    )
  }
    .apply { targetState = showCid }

  // Any progress above zero selects the surface colour; only exactly zero selects the brand
  // colour.
  val color = if (
    collapsingToolbarScaffoldState.toolbarState.progress > 0f
  ) {
    AppTheme.colors.background.surface
  } else {
    AppTheme.colors.brand.primary
  }

  // Animates between the two colours instead of jumping as the progress crosses zero.
  val animatedBackgroundColor = animateColorAsState(
    targetValue = color,
    label = "home content background color"
  )

  // Runs on first composition and again whenever authStatus changes, re-expanding the toolbar so
  // its auth-dependent content is in view.
  LaunchedEffect(
    key1 = authStatus
  ) {
    // expand is a suspending call, so it must run inside the effect rather than directly during
    // composition.
    collapsingToolbarScaffoldState.toolbarState.expand()
  }

  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(animatedBackgroundColor.value)
  ) {
    // Despite its name, this is true only when an ongoing order exists and the user is
    // authenticated. The non-null assertion on currentOngoingOrder further down relies on this
    // check.
    val isAuthenticated = currentOngoingOrder != null && authStatus.isAuthenticated()
    val backgroundColorStart = AppTheme.colors.background.surface
    val backgroundColorEnd = AppTheme.colors.brand.primary
    CollapsingToolbarScaffoldWithAnimateColor(
      collapsingToolbarState = collapsingToolbarScaffoldState,
      backgroundColorExpanded = backgroundColorStart,
      backgroundColorCollapsed = backgroundColorEnd,
      toolbar = toolbar(
        authStatus.isAuthenticatedAsGuest(),
        brandName,
        userProfile,
        onClickAuthenticationBanner,
      ),
      body = {
      // Disables the overscroll effect of the scrollable home content
      CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // HomeContentLazyLambda returns a composable, which the trailing () invokes immediately
        // inside the overscroll-free provider.
        HomeContentLazyLambda(
          lazyColumnState,
          addressUiModel,
          onNavigateToBrivoNorScreen,
          homeCarouselUiModelList,
          onClickCarouselItem,
          brazeContentCards,
          context,
          isHomeContentLoading,
          onClickGameEntryPoint,
          onClickViewAll,
          featuredMenuList,
          onClickCategoryItem,
          dealUiModelList,
          onClickDealItem,
          completedOrderHistoryList,
          userProfile,
          authStatus,
          onNavigateToOrderDetailsScreen,
          onClickReorder,
          onNavigateToOrdersScreen,
          isBrandOpen,
          popularItemList,
          onClickPopularItem,
          isAuthenticated,
          cartDetails,
          { AppBarActions(false, onClickNotification, onClickCustomerService) },
        )()
      }
    })
    // Placed after the scaffold in the Box, so it draws above the scrolling content at the top
    // end.
    if (showGameButton) {
      // The toggle hides the button through showCid. Starting the game always reports the Widget
      // entry point.
      GameFloatingButton(
        visibleState = shouldShowFloatingButton2Transition,
        onClickToggleVisibility = { showCid = false },
        onClickStartGame = {
          onClickGameEntryPoint(GameEntryPoint.Widget)
        },
        modifier = Modifier
          .padding(
            start = AppTheme.dimensions.spacingLarge,
            top = AppDimens.gameButtonTopPadding,
            end = AppTheme.dimensions.spacingLarge,
            bottom = AppTheme.dimensions.spacingLarge,
          )
          .align(Alignment.TopEnd),
      )
    }
    // Checked first, so a non-empty cart takes the bottom-end slot even when an ongoing order
    // exists.
    if (cartDetails.hasProducts()) {
      // A null cart gives a badge count of zero via orZero.
      AppFloatingActionButton(
        badgeCount = cartDetails?.productCount.orZero(),
        styles = AppFloatingActionButtonDefaults.styles().run {
          // copy on the default styles keeps any field not listed here. The default shadow is kept
          // only if present and recoloured at 0.4 alpha.
          copy(
            size = AppDimens.fabHeight,
            containerColor = AppTheme.colors.background.surface,
            contentColor = AppTheme.colors.background.surface,
            badgeContainerColor = AppTheme.colors.content.inverse,
            textColor = AppTheme.colors.background.surface,
            shadow = shadow?.copy(color = AppTheme.colors.shadow.ambient.copy(alpha = 0.4f)),
            textStyle = AppTheme.typography.button,
            badgePadding = PaddingValues(
              horizontal = AppTheme.dimensions.spacingMedium,
              vertical = AppTheme.dimensions.spacingSmall,
            ),
            shape = RoundedCornerShape(AppDimens.fabCornerRadius),
          )
        },
        onClick = onClickCart,
        modifier = Modifier
          .padding(AppTheme.dimensions.spacingLarge)
          .align(Alignment.BottomEnd),
      ) {
        // No content description is given.
        Image(
          painter = painterResource(id = R.drawable.ic_cart_outline_32dp),
          contentDescription = null,
        )
      }
    } else if (isAuthenticated) {
      // Reads currentOngoingOrder when tapped, so it opens tracking for whichever order is current
      // at that moment.
      val onNavigateTrackingScreen: () -> Unit = {
        currentOngoingOrder?.let { onNavigateToOrderTrackingScreen(it.id) }
      }
      // View more always opens the orders screen filtered to ongoing orders.
      val onClickViewMore = { onNavigateToOrdersScreen.invoke(OrderTrackingStatus.Ongoing()) }
      // The refresh button reloads the paging list, which feeds the loadState handling below.
      OrderNotificationBanner(
        enabled = isOrderNotificationRefreshing,
        orderUiModel = currentOngoingOrder!!,
        orderCount = ongoingOrderList.itemCount,
        onClickBanner = onNavigateTrackingScreen,
        onClickViewAllOrders = onClickViewMore,
        onClickRefresh = ongoingOrderList::refresh,
        modifier = Modifier.align(Alignment.BottomCenter),
      )
    } else {
      // Shared across recompositions, so showing or hiding this banner animates instead of
      // snapping.
      OrderNowFloatingBanner(
        visibleState = shouldShowFloatingButton,
        onOrderNow = onNavigateToBrivoNorScreen,
        modifier = Modifier.align(Alignment.BottomCenter),
      )
    }
    // Drawn after the floating controls, so the dialog sits above them.
    if (showReorderDialog) {
      ReorderStoreClosedDialog(
        onClickFindAnotherStore = onClickFindAnotherStore,
        onDismiss = onDismissReorderStoreClosedDialog,
      )
    }
    // Fills the whole Box above the scaffold and floating controls while isLoading is true.
    if (isLoading) {
      AppPrimaryCircularProgressIndicator(
        modifier = Modifier.fillMaxSize(),
      )
    }
    // These branches run during composition, not in an effect. The callback runs on every
    // recomposition while refresh stays Loading or Error, so the refreshing-state callback must
    // tolerate repeated calls with the same value. The toast is shown once per error state.
    when (ongoingOrderList.loadState.refresh) {
      is LoadState.Loading -> {
        // Marks the banner as refreshing while the paging list reloads.
        updateOrderNotificationBannerRefreshingState.invoke(true)
      }

      is LoadState.Error -> {
        // Resolved during composition because stringResource is composable and cannot be called
        // inside the effect.
        val ongoingOrdersErrorMessage = stringResource(R.string.ongoing_orders_load_error)
        // Keyed on the refresh state object itself, so a later, different error instance shows the
        // toast again.
        LaunchedEffect(key1 = ongoingOrderList.loadState.refresh) {
          context.showToast(ongoingOrdersErrorMessage)
        }
        // Clears the refreshing flag when the reload fails.
        updateOrderNotificationBannerRefreshingState.invoke(false)
      }

      else -> {
        // Keyed on Unit, this runs each time this branch enters composition. That happens once per
        // switch from Loading or Error to a finished refresh, not on every recomposition.
        LaunchedEffect(key1 = Unit) {
          // Example: the list is [A, B]. If the current order is C, which is not in the snapshot,
          // its details are fetched by id. If it is null, A, or B, the current order becomes A.
          // Membership uses contains, that is equals.
          if (ongoingOrderList.itemCount > 0) {
            if (currentOngoingOrder != null && !ongoingOrderList.itemSnapshotList.contains(currentOngoingOrder)) {
              getOrderDetails(currentOngoingOrder.id)
            } else {
              updateCurrentOngoingOrder.invoke(ongoingOrderList.itemSnapshotList.firstOrNull())
            }
          } else {
            // With an empty list, an existing current order is still looked up by id rather than
            // dropped. Only a null current order is cleared.
            if (currentOngoingOrder != null) {
              getOrderDetails(currentOngoingOrder.id)
            } else {
              updateCurrentOngoingOrder.invoke(null)
            }
          }
        }
      }
    }
    // show receives softLaunchChecked. The checkbox callback reports changes back to the caller.
    if (showSoftLaunchDialog) {
      SoftLaunchNotificationDialog(
        show = softLaunchChecked,
        onConfirm = onClickBrowseStores,
        onDismiss = onDismissSoftLaunchNotificationDialog,
        onChecked = onCheckedChangeSoftLaunchNotificationDialog,
      )
    }
    // Last child of the Box, so the toast draws above every dialog and overlay at the bottom
    // centre.
    AppToast(
      state = appToastState,
      modifier = Modifier.align(Alignment.BottomCenter),
    )
  }
}
