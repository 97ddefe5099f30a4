/*
 * Renders the location-requesting screen and turns its callbacks into HomeViewModel updates and
 * navigation. Each composition collects auth status and the selected store, resolves the
 * fulfillment method, and reads the profile, address list and brand configuration from State
 * objects. Three exits leave the screen. Store pairing navigates up with a StorePairingResult. An
 * unsupported country pops this destination and opens UnsupportedCountryRoute. A supported-country
 * list is handed to the previous back-stack entry before SupportedCountriesRoute opens.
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
import app.location2.LocationRequestingScreen
import app.state.AppState
import app.state3.NavRoute
import app.store3.StorePairingResult
import app.ui.country.CountryItemUiModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class LocationRequestingContent(
    private val appState: AppState,
    private val homeViewModel: HomeViewModel,
    private val navController: NavController,
    private val storeLocatorViewModel: StoreLocatorViewModel,
    private val userProfileState: State<UserProfileModel?>,
    private val listState: State<List<AddressModel>>,
    private val countryConfigState: State<BrandConfiguration>
) {
    @Composable
    operator fun invoke(it: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val authStatus by appState.authStatus.collectAsStateWithLifecycle()
        val currentStore by homeViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
        // An absent argument or an unknown name such as "FOO" becomes null, because valueOf throws
        // and runCatching turns the failure into null.
        val fulfillmentMethod = backStackEntry.arguments?.getString(
            "FulfillmentMethodNameKey"
        )?.let { name ->
            runCatching { FulfillmentMethod.valueOf(name) }
                .getOrNull()
        }
        val locationRequestingAuthStatus = authStatus
        // The navigation argument wins over the fulfillment method of the selected store
        val locationRequestingFulfillment = fulfillmentMethod
            ?: currentStore?.fulfillmentMethod
        val currentUserProfile = userProfileState.value
        val addressList = listState.value
        val countryConfig = countryConfigState.value
        LocationRequestingScreen(
            authStatus = locationRequestingAuthStatus,
            userProfile = currentUserProfile,
            userAddressList = addressList,
            fulfillmentMethod = locationRequestingFulfillment,
            brandConfig = countryConfig,
            onUpdateUserProfile = homeViewModel::setUserProfile,
            onUpdateUserAddressList = homeViewModel::setUserAddressList,
            onUpdateUserLocation = homeViewModel::setLocation,
            onDefaultDeliveryAddress = homeViewModel::selectAddress,
            onCompleteFindingNearestStore = {
                onStorePaired(homeViewModel, navController, it)
            },
            onNavigateToCountryNotSupportedScreen = {
                onFulfillmentMethodSelected(navController, fulfillmentMethod)
            },
            onNavigateToSupportedCountriesScreen = { countryItemUiModels ->
                onCountriesSelected(navController, countryItemUiModels)
            },
            storePairingViewModel = storeLocatorViewModel
        )
    }

    /**
     * It receives only the raw navigation argument, not the selected-store fallback. A missing
     * argument therefore reaches withFulfillmentMethod as null.
     */
    private fun onFulfillmentMethodSelected(
        navController: NavController,
        fulfillmentMethod: FulfillmentMethod?
    ) {
        // This destination is popped before the new route is pushed, so going back from the
        // unsupported-country screen skips the location request.
        NavigationController.navigateUp(navController)
        val route = UnsupportedCountryRoute.withFulfillmentMethod(fulfillmentMethod)
        navController.navigateToDestinationDefaults(route)
    }

    private fun onCountriesSelected(
        navController: NavController,
        countries: List<CountryItemUiModel>
    ) {
        // The list is written before navigating, while previousBackStackEntry is still the entry
        // below this screen. If there is no such entry, the list is dropped without error.
        navController
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("SupportedCountriesKey", countries)

        navController.navigateToDestinationDefaults(SupportedCountriesRoute.INSTANCE)
    }

    private fun onStorePaired(
        homeViewModel: HomeViewModel,
        navController: NavController,
        storeDetailModel: StoreDetailModel?
    ) {
        // Only a non-null store is forwarded, so a failed search leaves the selected store as it
        // was.
        storeDetailModel?.let { homeViewModel.onStoreSelected(storeDetailModel) }
        // The flag is true only when no store was found. For example, a null result marks delivery
        // as available.
        homeViewModel.setDeliveryAvailable(storeDetailModel == null)
        val route = NavRoute.UpRoute()
        // A null store is still wrapped, so the receiving destination can tell that a pairing
        // attempt finished with no store.
        route.putParam("StorePairingResultKey", StorePairingResult(storeDetailModel))
        navController.navigateToDestinationDefaults(route = route)
    }
}
