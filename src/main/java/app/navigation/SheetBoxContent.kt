/*
 * Builds the main screen content that goes inside a bottom-sheet scaffold. It hosts the main
 * bottom navigation graph inside a modal bottom sheet and passes the constructor's callbacks, view
 * models and app state through to that graph. The two tracking callbacks are the exception: they
 * are built here and turn order-tracking events into navigation calls on navController. When
 * drawerVisible is true, a half-transparent scrim covers the content, and tapping it collapses the
 * sheet through sheetState in scope. invoke is composable, so it must run inside composition.
 */
package app.navigation

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.A_2
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.checkout.nav.MainBottomNavGraph
import app.navigation.routes.OrderStatusRoute
import app.navigation.routes.StoreListRoute
import app.orders.ui.OrderTrackingViewModel
import app.state.AppState
import app.theme.AppTheme as AppTheme2
import app.ui.components.AppModalBottomSheet
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.CoroutineScope
import promo.viewmodel.PromoCodeViewModel

/**
 * Holds everything invoke reads as constructor properties. Several callbacks are wired to graph
 * parameters with different names, for example onHelpClick feeds onBackToCart and onProfileClick
 * feeds onBackFromProfile, so check the call in invoke before renaming or repurposing one.
 */
internal class SheetBoxContent(
    val sheetState: BottomSheetScaffoldState,
    val scope: CoroutineScope,
    val paddingValues: PaddingValues,
    val onOrderSelected: (OrderUi) -> Unit,
    val onMenuSelected: (MenuUi) -> Unit,
    val navController: A_2,
    val onCloseMenu: (Any?) -> Unit,
    val onCartClick: () -> Unit,
    val onBrowseClick: () -> Unit,
    val onLoginClick: () -> Unit,
    val onLogoutClick: () -> Unit,
    val onProfileClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onFulfillmentChanged: (FulfillmentMode) -> Unit,
    val onScheduleChanged: (Boolean) -> Unit,
    val onCheckoutClick: () -> Unit,
    val onPromoChanged: (String) -> Unit,
    val onAddressSelected: (Any?) -> Unit,
    val onHelpClick: () -> Unit,
    val onPhoneChanged: (String) -> Unit,
    val onSearchClick: () -> Unit,
    val onRefresh: () -> Unit,
    val onBackClick: () -> Unit,
    val onScanClick: () -> Unit,
    val onFeedbackClick: () -> Unit,
    val onDismissClick: () -> Unit,
    val onSoftLaunchClick: () -> Unit,
    val productGroup: HomeViewModel,
    val storeMenuViewModel: StoreMenuViewModel,
    val cartViewModel: CartViewModel,
    val softLaunchViewModel: SoftLaunchViewModel,
    val orderTrackingViewModel: OrderTrackingViewModel,
    val promoCodeViewModel: PromoCodeViewModel,
    val appState: AppState,
    val feedbackEnabled: Boolean,
    val location: Location,
    val drawerVisible: State<Boolean>,

    ) {
    /**
     * The bottom inset used below comes from the paddingValues property, not from the parameter
     * passed to this method.
     */
    @Composable
    fun invoke(`it`: PaddingValues) {
        AppModalBottomSheet { showBottomSheet, hideBottomSheet, _ ->
            val navBottom: Dp = paddingValues.calculateBottomPadding()
            // remember keyed on navController keeps the same lambda instance across recompositions
            // and rebuilds it only when the controller changes. Without it, MainBottomNavGraph
            // would receive a new lambda on every recomposition.
            val onTrackingSelect: (OrderTrackingStatus) -> Unit =
                remember(navController) { { status -> onTrackingStatusSelected(navController, status) } }
            // This lambda is fed to onBackFromOrders, so leaving the orders screen navigates to
            // the store list rather than popping back.
            val onTrackingClose: () -> Unit =
                remember(navController) { { onTrackingStatusCleared(navController) } }
            // The graph gets the same navController as the tracking lambdas, so its own navigation
            // and those lambdas act on one back stack.
            MainBottomNavGraph(
                onOrderSelected = onOrderSelected,
                onMenuSelected = onMenuSelected,
                onOrderTrackingSelected = onTrackingSelect,
                onBackToMenu = onCloseMenu,
                onNavigateToCart = onCartClick,
                onBrowseProducts = onBrowseClick,
                onLoginClick = onLoginClick,
                onLogoutClick = onLogoutClick,
                onBackFromProfile = onProfileClick,
                onBackFromOrders = onTrackingClose,
                onBackFromSettings = onSettingsClick,
                onFulfillmentChange = onFulfillmentChanged,
                onScheduledChange = onScheduleChanged,
                onPlaceOrder = onCheckoutClick,
                onPromoChange = onPromoChanged,
                onSelectAddress = onAddressSelected,
                onBackToCart = onHelpClick,
                onPhoneChange = onPhoneChanged,
                onNavigateToSearch = onSearchClick,
                onRefresh = onRefresh,
                onBackFromSearch = onBackClick,
                onOpenScanner = onScanClick,
                onNavigateToFeedback = onFeedbackClick,
                onFeedbackDismiss = onDismissClick,
                onNavigateSoftLaunchDebug = onSoftLaunchClick,
                productGroupViewModel = productGroup,
                storeMenuViewModel = storeMenuViewModel,
                cartViewModel = cartViewModel,
                softLaunchDebugViewModel = softLaunchViewModel,
                orderTrackingViewModel = orderTrackingViewModel,
                promoCodeViewModel = promoCodeViewModel,
                appState = appState,
                navController = navController,
                feedbackEnabled = feedbackEnabled,
                location = location,
                modifier = Modifier.padding(bottom = navBottom)
            )
        }
        // The value is read during composition, so a change to drawerVisible recomposes this part
        // and adds or removes the scrim.
        if (drawerVisible.value) {
            // Semi-transparent scrim; tapping it collapses the sheet.
            val scrim = Modifier
                .fillMaxSize()
                .background(AppTheme2.colors.palette().scrimColor().copy(alpha = 0.5f))
            // Keyed on both sheetState and scope, so the tap handler always collapses the current
            // sheet using the current scope.
            val onScrimTap: () -> Unit =
                remember(sheetState, scope) { { hideSheetOnTap(sheetState, scope) } }
            // The Box fills the available size and is clickable, so a tap anywhere on the scrim
            // triggers the collapse.
            Box(modifier = scrim.clickable(onClick = onScrimTap))
        }
    }

    /**
     * Passes the same sheet state and scope straight to collapseBottomSheet.
     */
    private fun hideSheetOnTap(sheetState: BottomSheetScaffoldState, scope: CoroutineScope) {
        collapseBottomSheet(sheetState, scope)
    }

    private fun onTrackingStatusSelected(navController: A_2, status: OrderTrackingStatus) {
        // Builds the route from the shared OrderStatusRoute instance with the chosen status
        // attached before navigating.
        navController.navigateToRoute(OrderStatusRoute.instance.withStatus(status))
    }

    private fun onTrackingStatusCleared(navController: A_2) {
        // Navigates to the StoreListRoute object itself, with no arguments.
        navController.navigateToRoute(StoreListRoute)
    }
}
