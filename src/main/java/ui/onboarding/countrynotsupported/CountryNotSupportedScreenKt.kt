/*
 * Shows an onboarding screen for an unsupported country and connects a store-locator view model's
 * streams to caller callbacks. The stateful composable reacts to each stream: a location emission
 * loads the user's addresses when signed in, or the nearest store otherwise. A selected delivery
 * address becomes the default address and the search point, and the store found is handed back.
 * The stateless content composable draws the message and button, with an error overlay and a
 * blocking spinner on top. Continue and the error's secondary action both ask for stores in one
 * fixed country code.
 */
package ui.onboarding.countrynotsupported

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.brand.BrandConfiguration
import app.brand.AddressMapper
import app.cart.StoreLocatorViewModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.theme.normal as regular
import app.theme.withColor
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.util.collectAsEffect
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.isDelivery

/**
 * Holds no result of its own: every outcome leaves through the callbacks, and the view model is
 * the only source of loading, error and store data.
 */
@Composable
fun CountryNotSupportedScreen(
    authStatus: AuthStatus,
    userProfile: UserProfileModel?,
    userAddressList: List<AddressModel>,
    location: Location?,
    method: FulfillmentMethod?,
    brandConfiguration: BrandConfiguration?,
    onUpdateUserProfile: (UserProfileModel) -> Unit,
    onUpdateUserAddressList: (List<AddressModel>) -> Unit,
    onDefaultDeliveryAddress: (AddressModel) -> Unit,
    onNearestStoreFound: (StoreDetailModel?) -> Unit,
    storePairingViewModel: StoreLocatorViewModel
) {
    // Collects only while the lifecycle is at least started, so the spinner reflects loading state
    // just while the screen is visible.
    val loading = storePairingViewModel.loading.collectAsStateWithLifecycle()
    // Only the error handler below writes this flag, so after one error event the overlay stays
    // shown for the life of this composition.
    val showError = remember {
        mutableStateOf(false)
    }
    // Falls back to the brand's default fulfillment method when none is given
    val fulfillmentMethod = method ?: brandConfiguration?.orders?.defaultFulfillmentMethod

    // The event's payload is ignored; any emission turns on the overlay.
    storePairingViewModel.errorEvents.collectAsEffect {
        showError.value = true
    }

    // The emitted value is not read; the search uses the location parameter. If isAuthenticated is
    // true but the status is not the Authenticated subtype, the safe cast gives a null token to
    // loadUserAddresses.
    storePairingViewModel.location.collectAsEffect {
        if (authStatus.isAuthenticated()) {
            val authenticated = authStatus as? AuthStatus.Authenticated
            storePairingViewModel.loadUserAddresses(
                userProfile,
                userAddressList,
                authenticated?.idToken
            )
        } else {
            storePairingViewModel.loadNearestStore(fulfillmentMethod, location)
        }
    }

    // Null emissions are dropped, so the caller's profile is only overwritten by a real value.
    storePairingViewModel.userProfile.collectAsEffect {
        it?.let(onUpdateUserProfile)
    }

    // Same filtering as above: a null address list never reaches the caller.
    storePairingViewModel.addresses.collectAsEffect {
        it?.let(onUpdateUserAddressList)
    }

    // Fulfillment type decides whether the address matters. Example: pickup with a selected
    // address skips the address and searches from the location parameter. Delivery with an address
    // whose toLocation gives null reports the address but still searches from that parameter.
    storePairingViewModel.selectedAddress.collectAsEffect {
        val isDelivery = if (method != null) {
            method.isDelivery
        } else {
            brandConfiguration?.orders?.defaultFulfillmentMethod.isDelivery
        }

        if (it != null && isDelivery) {
            onDefaultDeliveryAddress.invoke(AddressMapper.toAddressModel(it))
            storePairingViewModel.loadNearestStore(fulfillmentMethod, it.toLocation() ?: location)
        } else {
            storePairingViewModel.loadNearestStore(fulfillmentMethod, location)
        }
    }

    // Unlike the streams above, null is passed on too, so the caller also hears when no store was
    // found.
    storePairingViewModel.storeDetail.collectAsEffect {
        onNearestStoreFound.invoke(it)
    }

    // Retry and continue are the same lambda, requesting stores for the fixed code "ph" whatever
    // the inputs are.
    CountryNotSupportedScreenContent(
        loading = loading.value,
        showError = showError.value,
        onClickContinue = {
            storePairingViewModel.loadStoresForCountry("ph")
        }
    )
}

/**
 * Stateless, so previews or tests can drive it with plain flags. Box children later in the block
 * draw above earlier ones: the scaffold is at the bottom, then the error overlay, then the
 * spinner, which covers both while loading.
 */
@Composable
fun CountryNotSupportedScreenContent(
    loading: Boolean,
    showError: Boolean,
    onClickContinue: () -> Unit
) {
    val app = AppTheme2
    Box(
        modifier = Modifier
            .background(app.colors.background.primary)
            .fillMaxSize()
    ) {
        // Navigation-bar insets are excluded here, so the centred column is not lifted by the
        // system bar. The error overlay below adds navigationBarsPadding itself.
        Scaffold(
            topBar = {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            },
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(
                NavigationBarDefaults.windowInsets
            )
        ) { paddings ->
            Column(
                Modifier.fillMaxSize()
                    .padding(paddings)
                    .padding(horizontal = app.dimensions.screenPadding)
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A null contentDescription makes the illustration decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(DrawableIds.countryNotSupported),
                    contentDescription = null,
                )

                Text(
                    text = stringResource(ResourceIds.countryNotSupportedTitle),
                    modifier = Modifier.padding(
                        top = app.dimensions.titleSpacing
                    ),
                    textAlign = TextAlign.Center,
                    style = app.typography.headline.emphasized().withColor(
                        color = app.colors.text.primary
                    )
                )

                Text(
                    text = stringResource(ResourceIds.countryNotSupportedMessage),
                    modifier = Modifier.padding(
                        top = app.dimensions.messageSpacing
                    ),
                    textAlign = TextAlign.Center,
                    style = app.typography.body.regular().withColor(
                        color = app.colors.text.secondary
                    )
                )

                PrimaryButton(
                    text = stringResource(ResourceIds.countryNotSupportedButton),
                    onClick = onClickContinue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = app.dimensions.buttonSpacing
                        )
                )
            }

        }

        // Fills the whole box over the scaffold. With primaryButtonText null, only the secondary
        // action, the same request as continue, is wired.
        if (showError) {
            AppErrorPlaceholder(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                primaryButtonText = null,
                styles = AppErrorPlaceholderDefaults.styles()
                    .copy(
                        headerColor = app.colors.text.primary,
                        captionColor = app.colors.text.secondary
                    ),
                onSecondaryClick = onClickContinue
            )
        }

        // The blocking background stops taps on the content and overlay from reaching them while a
        // request runs.
        if (loading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                showBlockingBackground = true
            )
        }
    }

}

@Composable
@Preview(showSystemUi = true)
private fun CountryNotSupportedScreenPreview(
    @PreviewParameter(AddressMapPreviewParameter::class)
    data: AddressMapPreviewParameter.AuthenticationConfig
) {
    RensavelTheme {

    }
}

/**
 * The provider yields a single object, so the preview renders exactly one variant.
 */
class AddressMapPreviewParameter : PreviewParameterProvider<AddressMapPreviewParameter.AuthenticationConfig> {
    data object AuthenticationConfig

    override val values = sequenceOf(AuthenticationConfig)
}
