/*
 * Shows a consent screen before the location permission request and, once a location is known,
 * routes onboarding by pairing the user with a nearby store. The stateful composable collects
 * flows from the store locator view model and turns each emission into a view model call or a
 * navigation callback. A location starts a nearest-store lookup. A found store moves the flow
 * onward. A selected address either resolves a country from its location or loads the country
 * list. Permission state lives in a separate view model and is handed to HandlePermissionsRequest.
 * The stateless content composable only lays out the page and its overlays from two booleans, and
 * previews feed it three preset states.
 */
package ui.onboarding.prelocationconsent

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dispatch.RepeatOnLifecycleEffect
import app.permission.HandlePermissionsRequest
import app.permission.LocationPermissionViewModel
import app.permission.PermissionViewModel
import app.permission.locationPermissions
import app.resources.R
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.brand.BrandConfiguration
import app.brand.AddressMapper
import app.cart.StoreLocatorViewModel
import app.ui.country.CountryItemUiModel
import app.util.collectAsEffect
import app.util.hasLocationPermission
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isDelivery
import ui.components.TermsAndPrivacySection

@Composable
fun PreLocationConsentScreen(
    method: FulfillmentMethod?,
    brandConfiguration: BrandConfiguration?,
    onNavigateToLocationRequestingScreen: () -> Unit,
    onNavigateToMainOrPreNotificationConsentScreen: () -> Unit,
    onNavigateToSupportedCountriesScreen: (List<CountryItemUiModel>) -> Unit,
    onUpdateUserProfile: (UserProfileModel) -> Unit,
    onUpdateUserAddressList: (List<AddressModel>) -> Unit,
    onDefaultDeliveryAddress: (AddressModel) -> Unit,
    onNearestStoreFound: (StoreDetailModel?) -> Unit,
    onNavigateToCountryNotSupportedScreen: () -> Unit,
    onPermissionDenied: () -> Unit,
    onShowAppSettingsDialog: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    storePairingViewModel: StoreLocatorViewModel,
    permissionsViewModel: LocationPermissionViewModel,
) {
    // Captured here because hasLocationPermission runs later inside RepeatOnLifecycleEffect,
    // outside composition.
    val context = LocalContext.current
    // Drives the blocking progress overlay drawn on top of the content.
    val isLoading by storePairingViewModel.isLoading.collectAsStateWithLifecycle()
    // Set to true by any emission on errors. Nothing on this screen sets it back to false, so the
    // error placeholder stays once shown.
    val showError = remember {
        mutableStateOf(false)
    }

    // Falls back to the brand's default fulfillment method
    val selectedMethod = method ?: brandConfiguration?.orders?.defaultFulfillmentMethod

    // A store is looked up only when a location arrives and a method is known, either passed by
    // the caller or taken from the brand default; otherwise the flow skips ahead.
    storePairingViewModel.location.collectAsEffect { location ->
        if (location != null && selectedMethod != null) {
            // The call's return value is not used here. This screen reacts only to the flows
            // collected below.
            storePairingViewModel.loadNearestStore(
                fulfillmentMethod = selectedMethod,
                location = location
            )
        } else {
            // For example, a null location, or a null method with no brand default, skips store
            // pairing and moves straight on.
            onNavigateToMainOrPreNotificationConsentScreen()
        }
    }

    // A null list becomes an empty list, so the destination always receives a list.
    storePairingViewModel.countries.collectAsEffect { supportedCountries ->
        onNavigateToSupportedCountriesScreen(supportedCountries.orEmpty())
    }

    // Read from the location view model and set to true only by the denied-permanently callback
    // below, then passed to HandlePermissionsRequest.
    val isDeniedPermanently by permissionsViewModel
        .deniedPermanently.collectAsStateWithLifecycle()

    // A second permission view model, distinct from permissionsViewModel, recreated only if
    // locationPermissions changes. The share button sends its event to this instance, and the same
    // instance goes to HandlePermissionsRequest.
    val permissionViewModel: PermissionViewModel =
        remember(locationPermissions) {
            PermissionViewModel()
        }

    // The error value itself is ignored; any emission just raises the flag.
    storePairingViewModel.errors
        .collectAsEffect {
            showError.value = true
        }

    // Null profiles are dropped, so only non-null values reach the caller.
    storePairingViewModel.userProfile
        .collectAsEffect {
            it?.let(onUpdateUserProfile)
        }

    // Same rule as the profile: a null list is never forwarded.
    storePairingViewModel.addresses
        .collectAsEffect {
            it?.let(onUpdateUserAddressList)
        }

    storePairingViewModel.storeDetail
        .collectAsEffect {
            // A null store is forwarded too, and the flow still moves on. Reporting before
            // navigating lets the caller record the store before leaving.
            onNearestStoreFound(it)
            onNavigateToMainOrPreNotificationConsentScreen()
        }

    storePairingViewModel.unsupportedCountry
        .collectAsEffect {
            // The emitted value is ignored; any emission leaves for the unsupported-country
            // screen.
            onNavigateToCountryNotSupportedScreen()
        }

    storePairingViewModel.selectedAddress
        .collectAsEffect { address ->
            val locationAddress = address?.let {
                // The caller's method decides, and the brand default is consulted only when method
                // is null. For example, a non-delivery method gives null here even if the brand
                // default is delivery.
                if (method?.isDelivery ?: brandConfiguration?.orders?.defaultFulfillmentMethod.isDelivery) {
                    // Side effect, delivery only: the selected address becomes the default
                    // delivery address before its location is used.
                    onDefaultDeliveryAddress(AddressMapper.toAddressModel(address))
                    it.toLocation()
                } else {
                    null
                }
            }

            // A country is resolved from the address location only for a delivery address. A null
            // address or a non-delivery method loads the country list instead.
            if (locationAddress != null) {
                storePairingViewModel.resolveCountryFromLocation(locationAddress)
            } else {
                storePairingViewModel.loadCountries()
            }
        }

    // A grant goes to the location-requesting screen. A plain denial is reported as is.
    HandlePermissionsRequest(
        permissions = locationPermissions,
        deniedPermanently = isDeniedPermanently,
        permissionsViewModel = permissionViewModel,
        onPermissionDenied = onPermissionDenied,
        onPermissionGranted = onNavigateToLocationRequestingScreen,
        onPermissionDeniedPermanently = {
            permissionsViewModel.setDeniedPermanently(true)
            onPermissionDenied()
        },
        onShowAppSettingsDialog = onShowAppSettingsDialog,
    )

    // Each time the lifecycle repeats, continue once the location permission has been granted
    RepeatOnLifecycleEffect {
        // Covers a permission that is already held, so the user moves on without tapping the share
        // button.
        if (context.hasLocationPermission()) {
            onNavigateToLocationRequestingScreen()
        }
    }

    // The share button only raises PermissionsRequired on the instance that
    // HandlePermissionsRequest also receives. No permission is requested from this composable
    // directly.
    PreLocationConsentScreenContent(
        isLoading = isLoading,
        showError = showError.value,
        onClickShareMyLocation = {
            permissionViewModel.onEvent(
                PermissionViewModel.PermissionEvent.PermissionsRequired
            )
        },
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onClickTermsAndConditions = onClickTermsAndConditions,
    )
}

/**
 * Holds no state, so it can be previewed with plain booleans. All actions leave through the
 * callbacks.
 */
@Composable
fun PreLocationConsentScreenContent(
    isLoading: Boolean,
    showError: Boolean,
    onClickShareMyLocation: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
) {
    // Children of the Box stack in order: the page, then the error placeholder, then the spinner.
    // Later layers draw over earlier ones.
    Box(
        modifier = Modifier
            .background(AppTheme2.colors.background.main)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        Column {
            // This weight and the lower column's weight of 1f split the height evenly between the
            // illustration and the text and button area.
            Image(
                painter = painterResource(R.drawable.img_pre_location_consent),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentScale = ContentScale.FillHeight,
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme2.dimensions.screenPadding,
                        end = AppTheme2.dimensions.screenPadding,
                        bottom = AppTheme2.dimensions.screenPadding,
                    )
                    .weight(1f)
            ) {
                // Takes the space left above the buttons. This centers the title and description
                // and keeps the button group pinned to the bottom.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.pre_location_consent_title),
                        textAlign = TextAlign.Center,
                        style = AppTheme2.typography.title.bold()
                            .withColor(AppTheme2.colors.text.primary),
                    )
                    Text(
                        text = stringResource(R.string.pre_location_consent_description),
                        modifier = Modifier.padding(top = AppTheme2.dimensions.spacingSmall),
                        textAlign = TextAlign.Center,
                        style = AppTheme2.typography.body.regular()
                            .withColor(AppTheme2.colors.text.secondary),
                    )
                }
                Column {
                    PrimaryButton(
                        text = stringResource(R.string.pre_location_consent_share_location),
                        onClick = onClickShareMyLocation,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The privacy and terms callbacks are passed by position, so their order must
                    // match TermsAndPrivacySection's parameters.
                    TermsAndPrivacySection(
                        onClickPrivacyPolicy,
                        onClickTermsAndConditions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme2.dimensions.spacingSmall),
                    )
                }
            }
        }

        if (showError) {
            // Its primary action reuses onClickShareMyLocation, so retrying sends the same
            // permission event as the share button.
            AppErrorPlaceholder(
                modifier = Modifier.fillMaxSize(),
                onPrimaryClick = onClickShareMyLocation,
                styles = AppErrorPlaceholderDefaults.styles().copy(
                    headerColor = AppTheme2.colors.text.primary,
                    captionColor = AppTheme2.colors.text.tertiary,
                ),
            )
        }

        if (isLoading) {
            // Drawn last, so while loading it also covers the error placeholder, and its blocking
            // background sits over the page.
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                showBlockingBackground = true,
            )
        }
    }
}

/**
 * Each provider state renders on both devices, so three states give six previews.
 */
@Preview(showSystemUi = true, device = "id:Nexus 5")
@Preview(showSystemUi = true, device = "id:pixel_3_xl")
@Composable
private fun PreLocationConsentScreenPreview(
    @PreviewParameter(PreLocationConsentPreviewProvider::class)
    model: PreLocationConsentPreviewProvider.PreLocationConsentPreviewState,
) {
    RensavelTheme {
        PreLocationConsentScreenContent(
            isLoading = model.isLoading,
            showError = model.showError,
            onClickShareMyLocation = {},
            onClickPrivacyPolicy = { },
            onClickTermsAndConditions = {},
        )
    }
}

/**
 * Supplies the boolean combinations rendered by the preview above.
 */
class PreLocationConsentPreviewProvider :
    PreviewParameterProvider<PreLocationConsentPreviewProvider.PreLocationConsentPreviewState> {
    data class PreLocationConsentPreviewState(val isLoading: Boolean, val showError: Boolean)

    /**
     * There is no state with both flags true. For that case the spinner would cover the error
     * placeholder.
     */
    override val values = sequenceOf(
        PreLocationConsentPreviewState(isLoading = false, showError = false),
        PreLocationConsentPreviewState(isLoading = true, showError = false),
        PreLocationConsentPreviewState(isLoading = false, showError = true),
    )
}
