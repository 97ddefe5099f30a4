/*
 * Shows a screen for saving a new address or for editing or deleting an existing one, split into a
 * stateful entry point wired to AddressViewModel and a stateless content composable. The entry
 * point collects the view model's validation state, loading flag, errors and address events. Each
 * event shows a toast and then calls the matching success callback. The content keeps the name,
 * details and remark text in saveable state seeded from the given address, and passes back a copy
 * of that address holding the edited text when the bottom button is pressed. The entry point then
 * checks sign-in and the action type before it calls updateAddress or saveAddress, while deleting
 * goes through a confirmation dialog.
 */
package app.ui.saveoreditaddress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import app.address.toEditInput
import app.address2.AddressIntent
import app.address2.AddressViewModel
import app.brand.ValidationState
import app.theme3.RensavelTheme
import app.map2.MapCameraPosition
import app.map2.MapConfiguration
import app.store3.AddressAction
import app.theme.AppTheme
import app.typography.getAddressSummary
import app.typography.getDisplayName
import app.theme.normal as regular
import app.typography.showErrorMessage
import app.typography.toAddressDetailItem
import app.typography.toAddressItem
import app.theme.withColor
import app.util.collectAsEffect
import app.util.showToast
import app.util.showToast
import app.util.unboxOrZero
import app.ui.components.AppAddressItem
import app.ui.components.AppAddressItemDefaults
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import app.ui.components.LinkButton
import ui.components.AddressMap
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import ui.components.AppBottomBar
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import org.maplibre.android.geometry.LatLng

/**
 * Stateful entry point that bridges the view model and the content. The address shown comes from
 * addressAction, not from addressId. addressId is passed as the userId argument of the save and
 * update calls and as the first argument of deleteAddress. The view model comes from Hilt unless a
 * caller supplies one, for example in a test.
 */
@Composable
fun SaveOrEditAddressScreen(
    authStatus: AuthStatus,
    addressId: String?,
    addressAction: AddressAction?,
    mapConfiguration: MapConfiguration,
    onNavigateBack: () -> Unit,
    onClickEditAddressLocation: (AddressModel) -> Unit,
    onAddAddressSuccess: (AddressModel) -> Unit,
    onUpdateAddressSuccess: (AddressModel) -> Unit,
    onDeleteAddressSuccess: (List<AddressModel>) -> Unit,
    viewModel: AddressViewModel = hiltViewModel()
) {
    // Captured once here so the collectors and click handlers below can show toasts and error
    // messages.
    val context = LocalContext.current
    // uiState is handed to the content as its validationState, so any non-null value drives the
    // name field's error display.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isLoading by viewModel.loading.collectAsStateWithLifecycle()

    // Errors flow in as a stream; a null entry is skipped by the safe call, so only real errors
    // produce a message.
    viewModel.errors.collectAsEffect { error ->
        error?.showErrorMessage(context)
    }

    // Each successful operation arrives as one event: the toast is shown first, then the
    // navigation callback runs. A delete reports the whole remaining address list rather than a
    // single address.
    viewModel.addressEvents.collectAsEffect { addressIntent ->
        when (addressIntent) {
            is AddressIntent.Add -> {
                context.showToast(R.string.address_added_message)
                onAddAddressSuccess(addressIntent.address)
            }

            is AddressIntent.Update -> {
                context.showToast(R.string.address_updated_message)
                onUpdateAddressSuccess(addressIntent.address)
            }

            is AddressIntent.Delete -> {
                context.showToast(R.string.address_deleted_message)
                onDeleteAddressSuccess(addressIntent.addressList)
            }
        }
    }

    // A null action yields a null address, so the text fields start empty and the address block
    // and map are not shown.
    val address = addressAction?.addressModel

    SaveOrEditAddressScreenContent(
        isLoading = isLoading,
        address = address,
        addressAction = addressAction,
        mapConfiguration = mapConfiguration,
        validationState = uiState,
        onClickBack = onNavigateBack,
        onClickEditAddressLocation = { addressModel ->
            if (addressModel != null) {
                // The content hands over a nullable model; a null one is dropped without any
                // feedback.
                onClickEditAddressLocation(addressModel)
            }
        },
        onClickSaveOrUpdateAddress = { addressModel ->
            if (!authStatus.isAuthenticated) {
                // Sign-in is checked before anything else, so a signed-out user only sees this
                // fixed message and no request is made.
                context.showToast("Please login to continue")
            } else if (addressId != null && addressModel != null && addressAction != null) {
                // Nothing happens unless the id, the model and the action are all present. The
                // model is null whenever the screen was opened without an address, for example
                // SaveAddress(null). Edit sends the toAddressItem mapping, and save sends the
                // toAddressDetailItem mapping.
                when (addressAction) {
                    is AddressAction.EditAddress -> viewModel.updateAddress(
                        userId = addressId,
                        saveOrEditAddressUiModel = addressModel.toAddressItem()
                    )

                    is AddressAction.SaveAddress -> viewModel.saveAddress(
                        userId = addressId,
                        saveOrEditAddressUiModel = addressModel.toAddressDetailItem()
                    )
                }
            }
        },
        onClickDeleteAddress = { addressModel ->
            // Deleting needs the id of the stored address being edited.
            val deleteAddressId = addressModel?.toEditInput()?.address?.id
            if (addressId != null && deleteAddressId != null) {
                // Both ids must be present. The second comes from the stored address and is not
                // the screen's addressId.
                viewModel.deleteAddress(addressId, deleteAddressId)
            }
        },
        onChangeFocusTextInput = { focusState: FocusState, validationState: ValidationState? ->
            onAddressFocusChanged(viewModel, focusState, validationState)
        },
    )
}

/**
 * Stateless layout that gets all data and callbacks from its caller and owns only the local edit
 * state, which keeps it previewable. It returns results only through the callbacks, passing a
 * nullable AddressModel that the caller must check.
 */
@Composable
fun SaveOrEditAddressScreenContent(
    isLoading: Boolean,
    address: AddressModel?,
    addressAction: AddressAction?,
    mapConfiguration: MapConfiguration,
    validationState: ValidationState?,
    onClickBack: () -> Unit,
    onClickEditAddressLocation: (AddressModel?) -> Unit,
    onClickSaveOrUpdateAddress: (AddressModel?) -> Unit,
    onClickDeleteAddress: (AddressModel?) -> Unit,
    onChangeFocusTextInput: (FocusState, ValidationState?) -> Unit,
) {
    // rememberSaveable has no keys here, so the seed values are read only on first composition and
    // survive configuration changes. If a different address is passed in later, the fields keep
    // their old text.
    val nameState = rememberSaveable { mutableStateOf(address?.name ?: "") }
    val detailsState =
        rememberSaveable { mutableStateOf(address?.addressDetails ?: "") }
    val remarkState = rememberSaveable { mutableStateOf(address?.remark ?: "") }
    // Saved as well, so an open delete dialog stays open after the activity is recreated.
    val showDeleteAddressDialog = rememberSaveable { mutableStateOf(value = false) }
    // Used to drop the keyboard when Done is pressed on the name field and after submitting.
    val focusManager = LocalFocusManager.current
    // System bar and IME padding keep the top bar and the bottom button clear of the status bar
    // and above the keyboard.
    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.colors.background.base)
            .systemBarsPadding()
            .imePadding(),
        topBar = {
            val title = when (addressAction) {
                // With no action the title falls back to an empty string below.
                null -> null
                is AddressAction.EditAddress -> stringResource(id = R.string.edit_address_title)
                is AddressAction.SaveAddress -> stringResource(id = R.string.save_address_title)
            }
            val topAppBarStyles = AppCenterTopAppBarDefaults.styles()
            AppCenterTopAppBar(
                title = title ?: "",
                styles = topAppBarStyles.copy(
                    titleTextStyle = topAppBarStyles.titleTextStyle
                        .withColor(AppTheme.colors.content.primary)
                ),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    if (addressAction is AddressAction.EditAddress) {
                        // Only edit mode offers delete. The link opens the confirmation dialog
                        // instead of deleting at once.
                        LinkButton(
                            text = stringResource(id = R.string.delete_address_button),
                            onClick = {
                                showDeleteAddressDialog.value = true
                            },
                            modifier = Modifier.padding(end = AppTheme.dimensions.paddingMedium),
                            buttonStyle = AppTheme.styles.button.link,
                            textStyle = AppTheme.typography.bodySmall
                                .withColor(AppTheme.colors.brand.secondary)
                        )
                    }
                }
            )
        },
        bottomBar = {
            if (addressAction != null) {
                // Shown only when an action is set, with the label picked per action. It is
                // disabled while isLoading is true, so taps during a request do nothing. The click
                // copies the original address with the three edited texts; if address is null the
                // copy is null and the handler ignores it. Focus is cleared after the callback.
                AppBottomBar(
                    labelRes = when (addressAction) {
                        is AddressAction.EditAddress -> R.string.update_address_button
                        is AddressAction.SaveAddress -> R.string.save_address_button
                    },
                    enabled = isLoading.not(),
                    onButtonClick =  {
                        val addressModel = address?.copy(
                            name = nameState.value,
                            remark = remarkState.value,
                            addressDetails = detailsState.value
                        )
                        onClickSaveOrUpdateAddress(addressModel)
                        focusManager.clearFocus()
                    }
                )
            }
        },
    ) { innerPadding ->
        if (showDeleteAddressDialog.value) {
            // Confirm deletes using the original address, not the edited copy, and then hides the
            // dialog. Dismiss and close only hide it.
            DeleteAddressConfirmationDialog(
                onConfirm = {
                    onClickDeleteAddress(address)
                    showDeleteAddressDialog.value = false
                },
                onDismiss = { showDeleteAddressDialog.value = false }
            )
        }

        // The Box lets the loading indicator below be drawn over the form.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The column scrolls, so the fields stay reachable when the IME padding shrinks the
            // space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = AppTheme.dimensions.paddingLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any non-null validationState marks the field as an error, including
                // ValidationState.Empty. The label gets the required marker appended. Focus
                // changes report the validationState from the current composition.
                AppTextField(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.paddingLarge),
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    label = stringResource(id = R.string.address_name_label) + stringResource(id = R.string.required_indicator),
                    placeholder = stringResource(id = R.string.address_name_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    isError = validationState != null,
                    supportingText = validationState?.let {
                        // The same message is shown whichever ValidationState is present.
                        stringResource(id = R.string.address_name_error)
                    },
                    singleLine = true,
                    maxLines = 1,
                    onFocusChanged = { focusState ->
                        onChangeFocusTextInput(
                            focusState,
                            validationState
                        )
                    }
                )

                // The summary row and the map appear only for an existing address.
                address?.let {
                    AppAddressItem(
                        addressName = address.getDisplayName(),
                        address = address.getAddressSummary(),
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.paddingMedium),
                        styles = AppAddressItemDefaults.styles().copy(
                            titleTextColor = AppTheme.colors.content.primary,
                            descriptionTextColor = AppTheme.colors.content.secondary,
                            leadingIconTintColor = AppTheme.colors.content.secondary
                        ),
                        icon = painterResource(id = R.drawable.ic_location_pin),
                        content = {
                            if (addressAction is AddressAction.EditAddress) {
                                // Changing the location is offered only in edit mode and passes
                                // the unedited address.
                                IconButton(onClick = { onClickEditAddressLocation(address) }) {
                                    Icon(
                                        imageVector = Icons.Filled.Edit,
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                    )

                    // The map needs both coordinates. It is centred on them at a fixed zoom of
                    // 15.0 and does not follow text edits.
                    if (address.latitude != null && address.longitude != null) {
                        AddressMap(
                            mapConfiguration = mapConfiguration,
                            mapCameraPosition = MapCameraPosition(
                                target = LatLng(
                                    address.latitude.unboxOrZero(),
                                    address.longitude.unboxOrZero()
                                ),
                                zoom = 15.0
                            ),
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimensions.paddingLarge)
                        )
                    }
                }

                // Optional field. It asks for Next on the keyboard but sets no keyboard action of
                // its own.
                AppTextField(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.paddingLarge,
                            top = AppTheme.dimensions.paddingMedium,
                            end = AppTheme.dimensions.paddingLarge
                        ),
                    value = detailsState.value,
                    onValueChange = { detailsState.value = it },
                    label = stringResource(id = R.string.address_details_label),
                    placeholder = stringResource(id = R.string.address_details_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                    maxLines = 1
                )

                // take(300) also trims pasted text: a 320-character paste keeps only its first 300
                // characters.
                AppTextField(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.paddingLarge,
                            top = AppTheme.dimensions.paddingMedium,
                            end = AppTheme.dimensions.paddingLarge
                        ),
                    value = remarkState.value,
                    // Remarks are capped at 300 characters.
                    onValueChange = { remarkState.value = it.take(300) },
                    label = stringResource(id = R.string.address_remark_label),
                    placeholder = stringResource(id = R.string.address_remark_placeholder),
                )

                // The counter shows the current length against 300, for example 42 of 300. This
                // limit is written separately from the cap in the remark field above, so the two
                // must be changed together.
                Text(
                    text = stringResource(
                        R.string.address_remark_character_count,
                        remarkState.value.length,
                        300,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppTheme.dimensions.paddingLarge,
                            top = AppTheme.dimensions.paddingSmall,
                            end = AppTheme.dimensions.paddingLarge
                        ),
                    style = AppTheme.typography.bodySmall.regular().withColor(
                        AppTheme.colors.content.secondary
                    ),
                    textAlign = TextAlign.End
                )

                // The required marker inside the note is picked out with the brand secondary
                // colour so it matches the marker on the name label.
                AnnotatedText(
                    text = stringResource(id = R.string.address_required_fields_note),
                    textStyle = AppTheme.typography.bodyMedium.regular().withColor(
                        AppTheme.colors.content.secondary
                    ),
                    annotationParts = listOf(
                        AnnotationPart(
                            text = stringResource(id = R.string.required_indicator),
                        )
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppTheme.dimensions.paddingLarge,
                            top = AppTheme.dimensions.paddingMedium,
                            end = AppTheme.dimensions.paddingLarge
                        ),
                    annotationSpanStyle = AppTheme.typography.bodyMedium.withColor(
                        AppTheme.colors.brand.secondary
                    ).toSpanStyle()
                )
            }

            // Drawn last, so it sits on top of the form and fills the Box with a blocking
            // background while a request runs.
            if (isLoading) {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize(),
                    showBlockingBackground = true,
                )
            }
        }
    }
}

/**
 * Confirmation dialog with a delete icon. The primary button confirms, while the secondary button
 * and the close icon both call onDismiss.
 */
@Composable
private fun DeleteAddressConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    VerticalButtonDialog(
        title = stringResource(id = R.string.delete_address_dialog_title),
        primaryButtonText = stringResource(id = R.string.delete_address_confirm_button),
        secondaryButtonText = stringResource(id = R.string.delete_address_cancel_button),
        primaryButtonOnClick = onConfirm,
        secondaryButtonOnClick = onDismiss,
        onClose = onDismiss,
        content = {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = null
            )
        },
        styles = VerticalButtonDialogDefaults.styles().copy(
            titleSpacing = PaddingValues(horizontal = AppTheme.dimensions.dialogPadding),
            closeIcon = R.drawable.ic_close
        )
    )
}

/**
 * Previews save mode with no address, so the address row and map are hidden. The non-null
 * ValidationState.Empty puts the name field into its error state.
 */
@Composable
@Preview
private fun SaveOrEditAddressScreenPreview() {
    RensavelTheme {
        val mapConfiguration = MapConfiguration(
            styleUrl = ""
        )

        SaveOrEditAddressScreenContent(
            isLoading = false,
            address = null,
            addressAction = AddressAction.SaveAddress(null),
            mapConfiguration = mapConfiguration,
            validationState = ValidationState.Empty,
            onClickBack = {},
            onClickEditAddressLocation = {},
            onClickSaveOrUpdateAddress = {},
            onClickDeleteAddress = {},
            onChangeFocusTextInput = { _, _ -> },
        )
    }
}

/**
 * Only gaining focus forwards the validation state to the view model; losing focus is ignored. The
 * state passed in is the one captured when the field was last composed.
 */
private fun onAddressFocusChanged(
    viewModel: AddressViewModel,
    focusState: FocusState,
    validationState: ValidationState?
) {
    if (focusState.isFocused) {
        viewModel.handleResult(validationState)
    }
}
