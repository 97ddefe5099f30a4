/*
 * Shows a looping animation while the device location is requested, then drives a store-pairing
 * view model to work out the user's country and nearest store, reporting each result upward
 * through callbacks. LocationRequestingScreen collects one-shot flows from StoreLocatorViewModel
 * and maps each emission to a navigation or update callback, while LocationViewModel supplies
 * location state, the authenticated flag and errors. Two local flags hold the UI state:
 * isRequestingLocation keeps LocationRequesting composed until it reports success or failure, and
 * isLocationRequesting shows the error overlay. Dismissing the overlay resets both flags, so the
 * request is composed again.
 */
package app.location2

import app.brand.BrandConfiguration
import app.brand.AddressMapper
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isDelivery
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.country.CountryItemUiModel
import app.theme.AppTheme
import app.location.LocationState
import app.resources.R
import app.cart.StoreLocatorViewModel
import app.theme3.RensavelTheme
import app.theme.normal as styled
import app.util.collectAsEffect

@Composable
private fun LocationRequestingLottie() {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.location_requesting)
    )
    // Int.MAX_VALUE iterations keeps the animation repeating for as long as the screen is shown.
    LottieAnimation(composition = composition, iterations = Int.MAX_VALUE)
}

@Suppress("LongMethod", "LongParameterList", "CyclomaticComplexMethod")
@Composable
fun LocationRequestingScreen(
    authStatus: AuthStatus,
    userProfile: UserProfileModel?,
    userAddressList: List<AddressModel>,
    fulfillmentMethod: FulfillmentMethod?,
    brandConfig: BrandConfiguration?,
    onUpdateUserProfile: (UserProfileModel) -> Unit,
    onUpdateUserAddressList: (List<AddressModel>) -> Unit,
    onUpdateUserLocation: (Location) -> Unit,
    onDefaultDeliveryAddress: (AddressModel) -> Unit,
    onCompleteFindingNearestStore: (StoreDetailModel?) -> Unit,
    onNavigateToCountryNotSupportedScreen: () -> Unit,
    onNavigateToSupportedCountriesScreen: (List<CountryItemUiModel>) -> Unit,
    storePairingViewModel: StoreLocatorViewModel,
    viewModel: LocationViewModel = hiltViewModel(),
) {
    // Keyed on authStatus, so the view model is told once on first composition and again only when
    // the status changes.
    LaunchedEffect(authStatus) {
        viewModel.onAuthStatusChanged(authStatus)
    }
    val state by viewModel.locationStateFlow.collectAsStateWithLifecycle()

    // Track if user has authenticated
    val isAuthenticated by viewModel.authenticatedFlow.collectAsStateWithLifecycle()

    // Goes to Country not supported screen
    storePairingViewModel.unsupportedCountry.collectAsEffect {
        onNavigateToCountryNotSupportedScreen()
    }

    // Goes to Supported countries screen
    storePairingViewModel.countries.collectAsEffect { listOfSupportedCountry ->
        onNavigateToSupportedCountriesScreen(listOfSupportedCountry.orEmpty())
    }

    // Finishes without a nearest store
    storePairingViewModel.countrySelected.collectAsEffect {
        onCompleteFindingNearestStore(null)
    }

    // Starts true so LocationRequesting is composed at once. Either result callback sets it false,
    // which takes LocationRequesting out of composition until onDismissLoading sets it true again.
    var isRequestingLocation by remember { mutableStateOf(true) }
    // Shows the error placeholder when true
    var isLocationRequesting by remember { mutableStateOf(false) }

    // An explicit fulfillment method wins over the brand default. If both are absent, the value
    // stays null and is passed to loadNearestStore as null.
    val finalFulfillmentMethod = fulfillmentMethod ?: brandConfig?.orders?.defaultFulfillmentMethod

    // One handler serves both error flows, so an error from either view model raises the same
    // overlay. The Throwable itself is ignored.
    val onLocationRequestError: suspend (Throwable?) -> Unit = {
        isLocationRequesting = true
    }

    // Show the error placeholder on errors of either view model
    viewModel.errors.collectAsEffect(
        block = onLocationRequestError
    )

    storePairingViewModel.errorFlow.collectAsEffect(
        block = onLocationRequestError
    )

    // Each emitted location starts a nearest-store lookup using the fulfillment method resolved in
    // the latest composition.
    storePairingViewModel.location.collectAsEffect { location ->
        storePairingViewModel.loadNearestStore(finalFulfillmentMethod, location)
    }

    // Perform a one shot onUpdateUserProfile
    storePairingViewModel.userProfile.collectAsEffect {
        // Null emissions are skipped, so the caller only ever receives a non-null profile.
        it?.let(onUpdateUserProfile)
    }

    // Perform a one shot onUpdateUserAddressList
    storePairingViewModel.addresses.collectAsEffect {
        it?.let(onUpdateUserAddressList)
    }

    // Perform a one shot onCompleteFindingNearestStore
    storePairingViewModel.storeDetail.collectAsEffect {
        // Unlike the profile and address collectors, a null store is passed through, which tells
        // the caller that no store was found.
        onCompleteFindingNearestStore.invoke(it)
    }

    // state is read when the address is emitted, not when the collector starts. A device location
    // is available only when that state is LocationState.Enabled.
    storePairingViewModel.selectedAddress.collectAsEffect { addressSelected ->
        val locationState = state
        val location = (locationState as? LocationState.Enabled)?.location
        // A non-null fulfillmentMethod decides this on its own. Only when it is null does the
        // brand default's isDelivery() apply, for example a null method with a delivery default
        // gives true.
        val isDelivery = (
            fulfillmentMethod?.isDelivery()
                ?: brandConfig?.orders?.defaultFulfillmentMethod.isDelivery()
                )

        // Prioritize selected address
        val resolvedLocation = if (isDelivery) {
            // For delivery, the selected address is also reported as the default delivery address
            // after mapping it to an AddressModel.
            addressSelected?.let {
                onDefaultDeliveryAddress.invoke(AddressMapper.toAddressModel(it))
            }
            // The selected address's coordinates take priority. The device location is used only
            // when there is no address or it yields no Location.
            addressSelected?.toLocation() ?: location
        } else {
            location
        }

        // When neither source gives a location, the flow ends straight away with no store.
        resolvedLocation?.let {
            storePairingViewModel.resolveCountryFromLocation(it)
        } ?: onCompleteFindingNearestStore(null)
    }

    if (isRequestingLocation) {
        // Records the location upward before branching. Authenticated users go through their saved
        // addresses, which end in the selectedAddress collector; otherwise the country is resolved
        // directly from the fix.
        val locationRequestSuccess: (Location) -> Unit = { location ->
            isRequestingLocation = false
            onUpdateUserLocation.invoke(location)
            if (isAuthenticated) {
                // The idToken is null unless authStatus is AuthStatus.Authenticated, even when
                // isAuthenticated from the view model is true.
                storePairingViewModel.loadUserAddresses(
                    userProfile,
                    userAddressList,
                    (authStatus as? AuthStatus.Authenticated)?.idToken
                )
            } else {
                storePairingViewModel.resolveCountryFromLocation(location)
            }
        }

        // Failure also clears the request flag, so the request is not composed again until the
        // overlay is dismissed.
        val locationRequestFailure: (Throwable?) -> Unit = { _ ->
            isRequestingLocation = false
            if (isAuthenticated) {
                storePairingViewModel.loadUserAddresses(
                    userProfile,
                    userAddressList,
                    (authStatus as? AuthStatus.Authenticated)?.idToken
                )
            } else {
                // With no location to resolve, the country list is loaded instead. Its emission
                // reaches the countries collector above, which navigates to the
                // supported-countries screen.
                storePairingViewModel.loadCountries()
            }
        }

            // Stays composed only while isRequestingLocation is true.
            LocationRequesting(
                locationRequestSuccess,
                locationRequestFailure,
            )
    }

    // The content is always composed. onDismissLoading hides the overlay and recomposes
    // LocationRequesting for a fresh attempt.
    LocationRequestingScreenContent(
        isError = isLocationRequesting,
        onDismissLoading = {
            isLocationRequesting = false
            isRequestingLocation = true
        }
    )
}

@Suppress("LongParameterList")
@Composable
private fun LocationRequestingScreenContent(
    isError: Boolean,
    onDismissLoading: () -> Unit,
) {
    // The Box stacks children, so the error placeholder drawn after the Column covers the loading
    // content.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.surface.base),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Animation, title and body are centred vertically as one group, with section spacing
            // after the animation and item spacing between the texts.
            LocationRequestingLottie()
            Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
            Text(
                text = stringResource(R.string.fetching_current_location_title),
                color = AppTheme.colors.content.primary,
                style = AppTheme.typography.title,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            Text(
                text = stringResource(R.string.fetching_current_location_content),
                color = AppTheme.colors.content.secondary,
                style =
                    AppTheme.typography
                        .body
                        .styled()
                        .copy(textAlign = TextAlign.Center),
            )
        }

        if (isError) {
            // The default placeholder styles are kept, with only the background and header colours
            // swapped for theme colours.
            val style =
                AppErrorPlaceholderDefaults.styles().copy(
                    backgroundColor = AppTheme.colors.content.secondary,
                    headerColor = AppTheme.colors.content.primary,
                )
            // Only a primary action is offered (secondaryButtonText is null), and it runs
            // onDismissLoading to retry.
            AppErrorPlaceholder(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                secondaryButtonText = null,
                onPrimaryClick = onDismissLoading,
                styles = style,
            )
        }
    }
}

@Composable
@Preview
private fun LocationRequestingScreenPreview() {
    RensavelTheme {
        // Renders the error state, so the preview shows the overlay above the loading content.
        LocationRequestingScreenContent(true, {})
    }
}
