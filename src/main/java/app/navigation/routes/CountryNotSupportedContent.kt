/*
 * Renders the country-not-supported screen for a navigation destination. Auth status, the selected
 * store and HomeViewModel's location flow are collected with lifecycle awareness on each
 * composition, while the profile, address list and brand configuration come from the State objects
 * given at construction. The screen's profile, address and default-address callbacks write
 * straight into HomeViewModel. When the screen reports its nearest-store search, onStorePaired
 * records the outcome in HomeViewModel and navigates up with a StorePairingResult attached to the
 * route.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.brand.BrandConfiguration
import app.cart.HomeViewModel
import app.cart.StoreLocatorViewModel
import app.state.AppState
import app.state3.NavRoute
import app.store3.StorePairingResult
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import ui.onboarding.countrynotsupported.CountryNotSupportedScreen

/**
 * Same flow as LocationRequestingContent, but it also passes the order-ahead state to the screen as
 * the user location.
 */
class CountryNotSupportedContent(
    private val homeViewModel: HomeViewModel,
    private val appState: AppState,
    private val navController: NavController,
    private val storeLocatorViewModel: StoreLocatorViewModel,
    private val userProfileState: State<UserProfileModel?>,
    private val listState: State<List<AddressModel>>,
    private val countryConfigState: State<BrandConfiguration>
) {
    @Composable
    operator fun invoke(it: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val orderAhead by homeViewModel.locationFlow.collectAsStateWithLifecycle()
        val authStatus by appState.authStatus.collectAsStateWithLifecycle()
        val currentStore by homeViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
        // A missing argument, or a name matching no enum constant (for example "FOO"), gives null
        // because valueOf throws and runCatching swallows it. The screen then falls back to the
        // selected store's method, and to null if no store is selected.
        val fulfillmentMethod = backStackEntry.arguments
            ?.getString("FulfillmentMethodNameKey")
            ?.let { fulfillmentMethodName ->
                runCatching { FulfillmentMethod.valueOf(fulfillmentMethodName) }.getOrNull()
            }

        CountryNotSupportedScreen(
            authStatus = authStatus,
            userProfile = userProfileState.value,
            userAddressList = listState.value,
            location = orderAhead,
            method = fulfillmentMethod ?: currentStore?.fulfillmentMethod,
            brandConfiguration = countryConfigState.value,
            onUpdateUserProfile = homeViewModel::setUserProfile,
            onUpdateUserAddressList = homeViewModel::setUserAddressList,
            onDefaultDeliveryAddress = homeViewModel::selectAddress,
            onNearestStoreFound = { storeDetailModel ->
                onStorePaired(homeViewModel, navController, storeDetailModel)
            },
            storePairingViewModel = storeLocatorViewModel,
        )
    }

    private fun onStorePaired(
        homeViewModel: HomeViewModel,
        navController: NavController,
        storeDetailedModel: StoreDetailModel?
    ) {
        // Unlike LocationRequestingContent, onStoreSelected is called even when the store is null.
        homeViewModel.onStoreSelected(storeDetailedModel)
        // The flag is true only when no store was found. A null store sets it to true, and any
        // paired store sets it to false.
        homeViewModel.setDeliveryAvailable(storeDetailedModel == null)
        val route = NavRoute.UpRoute()
        // The store is wrapped even when it is null, so the destination above always receives a
        // StorePairingResult under this key.
        route.putParam("StorePairingResultKey", StorePairingResult(storeDetailedModel))
        navController.navigateToDestinationDefaults(route = route)
    }
}
