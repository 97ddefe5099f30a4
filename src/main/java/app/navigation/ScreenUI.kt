package app.navigation

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.checkout.nav.MainBottomNavGraph
import app.navigation.routes.OrderStatusRoute
import app.navigation.routes.StoreListRoute
import app.navigation.routes.navigateTo
import app.orders.ui.OrderTrackingViewModel
import app.state.AppState
import app.theme.AppTheme as AppTheme2
import com.dalnotec.template.core.model.ReorderSuccessModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promo.viewmodel.PromoCodeViewModel

/**
 * The tab content of the main screen: the bottom-navigation graph inside the scaffold's padding,
 * under a scrim while the More sheet is open; tapping the scrim hides the sheet.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ScreenUI(
    scaffoldState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    paddingValues: PaddingValues,
    onNavigateToProductDetailScreen: (String) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    navController: NavHostController,
    onNavigateToOrderDetailsScreen: (String) -> Unit,
    onNavigateToNotificationsScreen: () -> Unit,
    onNavigateToMenu: () -> Unit,
    onNavigateToCommunicationsScreen: () -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToSecurityScreen: () -> Unit,
    onNavigateToStoreMenuScreen: (String) -> Unit,
    onNavigateToMenuWithProduct: (String) -> Unit,
    onNavigateToSearchStoreScreen: () -> Unit,
    onNavigateToStoreDetailsScreen: (String) -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onShowAuthenticationSheet: () -> Unit,
    onStoreSelected: (String) -> Unit,
    onClickMyProfile: () -> Unit,
    onClickMyAddresses: () -> Unit,
    onClickMyPaymentOptions: () -> Unit,
    onClickCart: () -> Unit,
    onShowLocationBottomSheet: () -> Unit,
    onClearAccountData: () -> Unit,
    onPendingPromotion: () -> Unit,
    appViewModel: HomeViewModel,
    menuViewModel: StoreMenuViewModel,
    cartSharedViewModel: CartViewModel,
    softLaunchViewModel: SoftLaunchViewModel,
    ordersViewModel: OrderTrackingViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    appState: AppState,
    isAppShellLoading: Boolean,
    userLocation: Location?,
    isSheetExpanded: Boolean,
) {
    MainBottomNavGraph(
        onNavigateToProductDetailScreen = onNavigateToProductDetailScreen,
        onNavigateToOrderTrackingScreen = onNavigateToOrderTrackingScreen,
        onNavigateToOrdersScreen = { status -> navController.navigateTo(OrderStatusRoute.withStatus(status)) },
        onNavigateToOrderDetailsScreen = onNavigateToOrderDetailsScreen,
        onNavigateToNotificationsScreen = onNavigateToNotificationsScreen,
        onNavigateToMenuScreen = onNavigateToMenu,
        onNavigateToCommunicationsScreen = onNavigateToCommunicationsScreen,
        onNavigateToChangeStoreScreen = onNavigateToChangeStoreScreen,
        onNavigateToBrivoNorScreen = onNavigateToBrivoNorScreen,
        onNavigateToStoreListScreen = { navController.navigateTo(StoreListRoute.INSTANCE) },
        onNavigateToSecurityScreen = onNavigateToSecurityScreen,
        onClickOrderNow = onStoreSelected,
        onClickCategoryItem = onNavigateToMenuWithProduct,
        onClickSearchBox = onNavigateToSearchStoreScreen,
        onClickStoreItem = onNavigateToStoreDetailsScreen,
        onReorderSuccess = onReorderSuccess,
        onShowAuthenticationSheet = onShowAuthenticationSheet,
        onClickViewSelectedStoreMenu = onNavigateToStoreMenuScreen,
        onClickMyProfile = onClickMyProfile,
        onClickMyAddresses = onClickMyAddresses,
        onClickMyPaymentMethods = onClickMyPaymentOptions,
        onClickCart = onClickCart,
        onShowLocationBottomSheet = onShowLocationBottomSheet,
        onClearAccountData = onClearAccountData,
        onPendingPromotion = onPendingPromotion,
        appViewModel = appViewModel,
        menuViewModel = menuViewModel,
        cartSharedViewModel = cartSharedViewModel,
        mainViewModel = softLaunchViewModel,
        ordersViewModel = ordersViewModel,
        promotionCacheSharedViewModel = promotionCacheSharedViewModel,
        appState = appState,
        navHostController = navController,
        hasAlreadyOptedIn = isAppShellLoading,
        location = userLocation,
        modifier = Modifier.padding(paddingValues),
    )

    if (isSheetExpanded) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme2.colors.palette().scrimColor().copy(alpha = 0.5f))
                .clickable { scope.launch { scaffoldState.bottomSheetState.hide() } }
        )
    }
}
