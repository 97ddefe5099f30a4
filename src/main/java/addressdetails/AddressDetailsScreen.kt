/*
 * Shows a chosen address on a map with two editable fields, and submits the edited details through
 * the view model. The outer composable connects to the view model in three ways. It reads the
 * state map to get a loading flag, forwards each address emitted by addressFlow to
 * onConfirmChanges, and builds onSubmit, which checks authentication before calling submitAddress.
 * The inner composable keeps the two text values in remembered state and lays out the top bar,
 * address header, map, fields, character counter and progress overlay. Its bottom button passes
 * the current text to onSubmit. The preview renders only the inner composable, with a null
 * address.
 */
package addressdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import app.ui.components.AppAddressItem
import app.ui.components.AppAddressItemDefaults
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import app.theme3.RensavelTheme
import app.theme.medium as asLabel
import app.theme.bold as asTitle
import app.map2.toLatLng
import app.theme.withColor
import app.map2.MapCameraPosition
import app.map2.MapConfiguration
import app.store3.AddressDetailsUiModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.state3.UiState
import app.state3.findUiState
import app.theme.AppTheme as AppTheme2
import app.util.collectAsEffect
import app.util.showToast
import ui.components.AddressMap
import ui.components.AppBottomBar

/**
 * AddressDetailsScreen:
 * - Displays a map centered on the selected location.
 * - Allows input for address details and delivery instructions.
 * - Submits the location and address info via [AddressDetailsViewModel].
 *
 * @param address The initially selected address passed in via navigation.
 * @param mapConfiguration Configuration for map rendering.
 * @param authStatus Current authentication status.
 * @param onNavigateBack Callback when the back button is pressed.
 * @param onConfirmChanges Callback when the address is confirmed.
 * @param customerId The ID of the customer making the address.
 * @param viewModel [AddressDetailsViewModel] for managing submission state.
 */
@Composable
fun AddressDetailsScreen(
    address: AddressDetailsUiModel?,
    mapConfiguration: MapConfiguration,
    authStatus: AuthStatus,
    onNavigateBack: () -> Unit,
    onConfirmChanges: (AddressModel) -> Unit,
    customerId: String?,
    viewModel: AddressDetailsViewModel = hiltViewModel(),
) {
    // The context is captured during composition so that the submit lambda can show a toast later,
    // outside composition.
    val context = LocalContext.current
    // The view model's state is a map of UI states, and collectAsStateWithLifecycle only collects
    // it while the lifecycle is at least STARTED.
    val uiStateMap by viewModel.state.collectAsStateWithLifecycle()
    // The loading flag is true only when findUiState reports UiState.Loading for the entry tied to
    // addressFlow. Any other result hides the progress overlay.
    val isLoading = uiStateMap.findUiState(viewModel.addressFlow) == UiState.Loading

    // Handle address confirmation event
    viewModel.addressFlow.collectAsEffect {
        // Confirmation comes from emissions of addressFlow, not from the button press, so
        // onConfirmChanges receives the AddressModel the view model produced.
        onConfirmChanges(it)
    }

    // The parameters are the address details followed by the delivery instruction, and the bottom
    // bar passes its text in that same order.
    val onSubmit: (String, String) -> Unit = { addressDetails: String, deliveryInstruction: String ->
        if (authStatus.isAuthenticated()) {
            // When the address is null, nothing is submitted and no message is shown, even for a
            // signed-in user.
            address?.let {
                // A null customerId is passed as an empty string, so submitAddress always receives
                // a non-null userId.
                viewModel.submitAddress(
                    addressDetailsUiModel = it,
                    addressDetails = addressDetails,
                    deliveryInstructions = deliveryInstruction,
                    userId = customerId ?: ""
                )
            }
        } else
            context.showToast("Please login to continue")
    }

    // The content receives only plain values and callbacks, not the view model, which lets the
    // preview render it without Hilt.
    AddressDetailsScreenContent(
        address = address,
        mapConfiguration = mapConfiguration,
        onSubmit = onSubmit,
        onNavigateBack = onNavigateBack,
        isLoading = isLoading,
    )
}

/**
 * This composable owns the editable text state, while submission and loading are decided by its
 * caller.
 */
@Composable
private fun AddressDetailsScreenContent(
    address: AddressDetailsUiModel?,
    mapConfiguration: MapConfiguration,
    isLoading: Boolean,
    onSubmit: (String, String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The remember call has no keys, so both fields take their starting text from address only on
    // the first composition. If address later changes from null to a loaded value, the fields keep
    // their current text instead of resetting.
    var addressDetails by remember { mutableStateOf(address?.addressDetails ?: "") }
    var deliveryInstruction by remember { mutableStateOf(address?.deliveryInstruction ?: "") }

    // imePadding on the Scaffold lifts the whole layout, including the confirm button in the
    // bottom bar, above the on-screen keyboard.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(ResourceIds.address_details_title),
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateBack
                    ) {
                        // A null contentDescription means accessibility services do not announce
                        // this back icon.
                        Icon(
                            painter = painterResource(DrawableIds.ic_back),
                            contentDescription = null,
                        )
                    }
                },
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme2.typography.bodyMedium.asTitle().withColor(
                        AppTheme2.colors.text.primary
                    )
                )
            )
        },
        bottomBar = {
            AppBottomBar(
                labelRes = ResourceIds.confirm_changes,
                onButtonClick = {
                    onSubmit(
                        addressDetails,
                        deliveryInstruction
                    )
                },
            )
        }
    ) { paddingValues ->
        // Layout content within a scrollable column
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // The column scrolls, so the fields and counter can still be reached when the keyboard
            // reduces the visible height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both text fields share this one style, built from the standard text field style
                // with the theme's text colours.
                val defaultTextFieldStyle = AppTheme2.styles.textField.standard
                    .copy(
                        textStyle = AppTheme2.typography.bodyLarge.withColor(
                            AppTheme2.colors.text.primary
                        ),
                        labelTextStyle = AppTheme2.typography.bodyMedium.asLabel().withColor(
                            AppTheme2.colors.text.secondary
                        ),
                        placeholderTextStyle = AppTheme2.typography.bodyMedium.withColor(
                            AppTheme2.colors.text.primary
                        )
                    )
                // The focus manager is read here so the Done action of the instruction field can
                // clear focus and close the keyboard.
                val focusManager = LocalFocusManager.current

                // Falls back to the place name when the address has no name
                AppAddressItem(
                    addressName = address?.name.orEmpty().ifBlank { address?.placeName.orEmpty() },
                    address = address?.address.orEmpty(),
                    icon = painterResource(DrawableIds.ic_type_other),
                    styles = AppAddressItemDefaults
                        .styles()
                        .copy(
                            titleTextColor = AppTheme2.colors.text.primary,
                            descriptionTextColor = AppTheme2.colors.text.tertiary,
                            leadingIconTintColor = AppTheme2.colors.text.tertiary
                        ),
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.spacingLarge,
                        end = AppTheme2.dimensions.spacingLarge
                    )
                )

                // The camera is fixed at zoom 15.0. Its target is null when either address or its
                // location is null, and AddressMap receives it as is.
                AddressMap(
                    mapConfiguration = mapConfiguration,
                    mapCameraPosition = MapCameraPosition(
                        target = address?.location?.toLatLng(),
                        zoom = 15.0
                    ),
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.spacingLarge,
                        start = AppTheme2.dimensions.spacingLarge,
                        end = AppTheme2.dimensions.spacingLarge
                    )
                )

                // This field has no length limit, unlike the delivery instruction field below it.
                AppTextField(
                    value = addressDetails,
                    onValueChange = {
                        addressDetails = it
                    },
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.spacingSmall,
                        start = AppTheme2.dimensions.spacingLarge,
                        end = AppTheme2.dimensions.spacingLarge
                    ),
                    label = stringResource(ResourceIds.address_details_label),
                    placeholder = stringResource(ResourceIds.address_details_placeholder),
                    style = defaultTextFieldStyle,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                )

                // Any edit that would make the text longer than 300 characters is dropped
                // entirely, not shortened. For example, with 295 characters already entered,
                // pasting 10 more leaves the text at 295.
                AppTextField(
                    value = deliveryInstruction,
                    onValueChange = {
                        if (it.length <= 300)
                            deliveryInstruction = it
                    },
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.spacingSmall,
                        start = AppTheme2.dimensions.spacingLarge,
                        end = AppTheme2.dimensions.spacingLarge
                    ),
                    label = stringResource(ResourceIds.delivery_instruction_label),
                    placeholder = stringResource(ResourceIds.delivery_instruction_placeholder),
                    style = defaultTextFieldStyle,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                )

                // The counter shows the current length against 300, for example "120" and "300"
                // for a 120-character instruction. The limit appears here and in the field's
                // onValueChange as separate literals, so both must be changed together.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = AppTheme2.dimensions.spacingMedium,
                            start = AppTheme2.dimensions.spacingLarge,
                            end = AppTheme2.dimensions.spacingLarge
                        ),
                    text = stringResource(
                        ResourceIds.delivery_instruction_counter,
                        deliveryInstruction.length,
                        300
                    ),
                    style = AppTheme2.typography
                        .bodySmall
                        .asLabel()
                        .withColor(AppTheme2.colors.text.tertiary),
                    textAlign = TextAlign.End
                )
            }

            // The indicator is placed after the Column inside the same Box, so it is drawn on top
            // of the scrolling content. It does not cover the bottom bar, which sits outside this
            // Box.
            if (isLoading)
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize()
                )
        }
    }
}

/**
 * Preview for layout validation in Jetpack Compose.
 */
@Preview
@Composable
private fun AddressDetailsScreenPreview() {
    // With a null address, the header and both fields show empty text, and the map gets an empty
    // style URL and a null camera target.
    RensavelTheme {
        AddressDetailsScreenContent(
            address = null,
            mapConfiguration = MapConfiguration(styleUrl = ""),
            isLoading = false,
            onSubmit = { _, _ -> },
            onNavigateBack = {}
        )
    }
}
